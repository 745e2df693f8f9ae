/*
 * Inflates the item_shopping_list_input layout, a LinearLayout holding one ImageView and three
 * EditText fields, and exposes those views as final fields. The inflate overloads hand the new
 * root to bind. bind resolves the four children in order and constructs the binding only if every
 * one exists; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.norvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvovia.R;

public final class ItemShoppingListInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnRemoveItem;

  @NonNull
  public final EditText etItemName;

  @NonNull
  public final EditText etItemPrice;

  @NonNull
  public final EditText etItemQuantity;

  public ItemShoppingListInputBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnRemoveItem, @NonNull EditText etItemName,
      @NonNull EditText etItemPrice, @NonNull EditText etItemQuantity) {
    this.rootView = rootView;
    this.btnRemoveItem = btnRemoveItem;
    this.etItemName = etItemName;
    this.etItemPrice = etItemPrice;
    this.etItemQuantity = etItemQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's own layout_ attributes are not applied until the caller adds it
   * to a container.
   */
  @NonNull
  public static ItemShoppingListInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShoppingListInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attaching happens only through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_shopping_list_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShoppingListInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any break exits to the throw after this block; the only normal exit is the return once all
    // four views are found, and a missing btn_remove_item is reported before any of the text
    // fields.
    missingId: {
      id = R.id.btn_remove_item;
      ImageView btnRemoveItem = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveItem == null) {
        break missingId;
      }

      id = R.id.et_item_name;
      EditText etItemName = ViewBindings.findChildViewById(rootView, id);
      if (etItemName == null) {
        break missingId;
      }

      id = R.id.et_item_price;
      EditText etItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (etItemPrice == null) {
        break missingId;
      }

      id = R.id.et_item_quantity;
      EditText etItemQuantity = ViewBindings.findChildViewById(rootView, id);
      if (etItemQuantity == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout, since the lookups above
      // check only the children.
      return new ItemShoppingListInputBinding((LinearLayout) rootView, btnRemoveItem, etItemName,
          etItemPrice, etItemQuantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
