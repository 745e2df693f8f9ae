/*
 * Binds one consumption-record item whose root is a CardView. bind looks up nine child views by id
 * in alphabetical order of the id names, from btn_delete to tv_time, and passes them with the root
 * to the constructor, which stores them in final fields. inflate loads the layout unattached, adds
 * it to the parent on request and calls bind. The first missing id stops the lookups and is
 * reported by name in a NullPointerException.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;

public final class ItemConsumptionRecordBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Bound from id btn_delete; several field names here differ from their ids, such as categoryIcon
   * from iv_category and centerLayout from layout_center.
   */
  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final LinearLayout centerLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView paymentText;

  @NonNull
  public final TextView timeText;

  /**
   * Parameters follow the same order as the lookups in bind; the constructor does no checks of its
   * own.
   */
  public ItemConsumptionRecordBinding(@NonNull CardView rootView,
      @NonNull ImageView deleteButton, @NonNull ImageView categoryIcon,
      @NonNull LinearLayout centerLayout, @NonNull LinearLayout rightLayout,
      @NonNull TextView amountText, @NonNull TextView categoryText,
      @NonNull TextView descriptionText, @NonNull TextView paymentText,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.categoryIcon = categoryIcon;
    this.centerLayout = centerLayout;
    this.rightLayout = rightLayout;
    this.amountText = amountText;
    this.categoryText = categoryText;
    this.descriptionText = descriptionText;
    this.paymentText = paymentText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConsumptionRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConsumptionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the CardView itself; with true, the inflater would return
    // the parent and bind would cast the wrong view.
    View root = inflater.inflate(R.layout.item_consumption_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConsumptionRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters only for error reporting: with both tv_amount and tv_time missing, the four
      // earlier lookups pass, tv_amount fails first, and only it is named.
      id = R.id.btn_delete;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.iv_category;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.layout_center;
      LinearLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.layout_right;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_payment;
      TextView paymentText = ViewBindings.findChildViewById(rootView, id);
      if (paymentText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a CardView, even if all nine ids
      // are present.
      return new ItemConsumptionRecordBinding((CardView) rootView, deleteButton, categoryIcon,
          centerLayout, rightLayout, amountText, categoryText, descriptionText, paymentText,
          timeText);
    }
    // Reached only through a break, so id is the first missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
