/*
 * Inflates the item_shopping_list layout, whose root must be a CardView, and keeps that root plus
 * nine descendant views in final fields so callers reach them without repeated lookups. Both
 * inflate overloads build the view tree and hand it to bind. bind looks each view up by id in a
 * fixed order and calls the constructor only when all nine are found. The first absent id stops
 * the search and becomes a NullPointerException naming that resource.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;

public final class ItemShoppingListBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout layoutHeaderRight;

  @NonNull
  public final LinearLayout layoutPreviewItems;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvEstimatedCost;

  @NonNull
  public final TextView tvItemCount;

  @NonNull
  public final TextView tvListTitle;

  @NonNull
  public final TextView tvProgress;

  public ItemShoppingListBinding(@NonNull CardView rootView, @NonNull ImageView btnDelete,
      @NonNull ImageView ivMore, @NonNull LinearLayout layoutHeaderRight,
      @NonNull LinearLayout layoutPreviewItems, @NonNull ProgressBar progressBar,
      @NonNull TextView tvEstimatedCost, @NonNull TextView tvItemCount,
      @NonNull TextView tvListTitle, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.ivMore = ivMore;
    this.layoutHeaderRight = layoutHeaderRight;
    this.layoutPreviewItems = layoutPreviewItems;
    this.progressBar = progressBar;
    this.tvEstimatedCost = tvEstimatedCost;
    this.tvItemCount = tvItemCount;
    this.tvListTitle = tvListTitle;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater ignores the root's layout_ attributes, so they only take
   * effect once the caller adds the view to a container that supplies params.
   */
  @NonNull
  public static ItemShoppingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShoppingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the
    // parent's type while keeping the attach step separate; when attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_shopping_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the same root whether or not it was attached, so a layout lacking any required
    // id fails here, after any attach above has already happened.
    return bind(root);
  }

  @NonNull
  public static ItemShoppingListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break leaves this labeled block and falls through to the throw below; the block is left
    // normally only through the return, once all nine views are found.
    missingId: {
      // Lookup order decides which id is reported: if both btn_delete and tv_progress are absent,
      // btn_delete is named because it is checked first.
      id = R.id.btn_delete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.layout_header_right;
      LinearLayout layoutHeaderRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderRight == null) {
        break missingId;
      }

      id = R.id.layout_preview_items;
      LinearLayout layoutPreviewItems = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreviewItems == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_estimated_cost;
      TextView tvEstimatedCost = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatedCost == null) {
        break missingId;
      }

      id = R.id.tv_item_count;
      TextView tvItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCount == null) {
        break missingId;
      }

      id = R.id.tv_list_title;
      TextView tvListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListTitle == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView; a root of another type fails here with
      // ClassCastException rather than with the missing-view error.
      return new ItemShoppingListBinding((CardView) rootView, btnDelete, ivMore, layoutHeaderRight,
          layoutPreviewItems, progressBar, tvEstimatedCost, tvItemCount, tvListTitle, tvProgress);
    }
    // Reached only after a break, so id holds the last id tried, which is the one not found;
    // getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
