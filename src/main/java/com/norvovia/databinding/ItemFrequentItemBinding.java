/*
 * Binds one frequent-item tile. bind looks up two ImageViews and three TextViews by id, in
 * alphabetical order from btn_favorite to tv_purchase_count, and wraps them with the FrameLayout
 * root. inflate loads the layout without attaching, adds it to a parent when asked and hands the
 * root to bind. Any missing id aborts binding with a NullPointerException that names it.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;

public final class ItemFrequentItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Bound from id btn_favorite even though the field is typed ImageView.
   */
  @NonNull
  public final ImageView favoriteButton;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemNameText;

  @NonNull
  public final TextView itemPriceText;

  @NonNull
  public final TextView purchaseCountText;

  public ItemFrequentItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView favoriteButton, @NonNull ImageView itemIcon,
      @NonNull TextView itemNameText, @NonNull TextView itemPriceText,
      @NonNull TextView purchaseCountText) {
    this.rootView = rootView;
    this.favoriteButton = favoriteButton;
    this.itemIcon = itemIcon;
    this.itemNameText = itemNameText;
    this.itemPriceText = itemPriceText;
    this.purchaseCountText = purchaseCountText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFrequentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFrequentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the tile's FrameLayout, not the parent; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.item_frequent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFrequentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If tv_item_price is the only missing id, the first three lookups succeed, id becomes
      // tv_item_price, and that name ends up in the exception message.
      id = R.id.btn_favorite;
      ImageView favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.iv_item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView itemNameText = ViewBindings.findChildViewById(rootView, id);
      if (itemNameText == null) {
        break missingId;
      }

      id = R.id.tv_item_price;
      TextView itemPriceText = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceText == null) {
        break missingId;
      }

      id = R.id.tv_purchase_count;
      TextView purchaseCountText = ViewBindings.findChildViewById(rootView, id);
      if (purchaseCountText == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a FrameLayout.
      return new ItemFrequentItemBinding((FrameLayout) rootView, favoriteButton, itemIcon,
          itemNameText, itemPriceText, purchaseCountText);
    }
    // Name resolution happens only on this failure path, so a successful bind never touches
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
