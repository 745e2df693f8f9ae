/*
 * Binds one category-breakdown row. bind looks up two TextViews and one plain View by id
 * (tv_category_amount, tv_category_name and view_category_color, in that order) and wraps them
 * with the LinearLayout root; inflate loads the layout and hands its root to bind. A missing id
 * ends the lookups and raises a NullPointerException naming it.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;

public final class ItemCategoryBreakdownBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView nameText;

  /**
   * Plain View, so the lookup accepts any view class carrying view_category_color.
   */
  @NonNull
  public final View colorIndicator;

  public ItemCategoryBreakdownBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountText, @NonNull TextView nameText, @NonNull View colorIndicator) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.nameText = nameText;
    this.colorIndicator = colorIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBreakdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBreakdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the row's own root; attaching happens afterwards
    // only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_category_breakdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBreakdownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_category_amount;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.tv_category_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.view_category_color;
      View colorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (colorIndicator == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new ItemCategoryBreakdownBinding((LinearLayout) rootView, amountText, nameText,
          colorIndicator);
    }
    // id still holds the failed lookup's id, for example tv_category_name when the amount view
    // exists but the name view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
