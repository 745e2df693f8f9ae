/*
 * Inflates the item_shopping_note layout, rooted at a CardView, and keeps the root and seven
 * descendants in final fields: two image views, a LinearLayout and four TextViews. Callers either
 * call inflate, which builds the view tree and then binds it, or pass an existing tree straight to
 * bind. bind checks the ids in declaration order and reaches the constructor only when none is
 * missing. Otherwise it throws a NullPointerException naming the first missing resource.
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

public final class ItemShoppingNoteBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView ivNoteImage;

  @NonNull
  public final LinearLayout layoutRating;

  @NonNull
  public final TextView tvNoteContent;

  @NonNull
  public final TextView tvNoteDate;

  @NonNull
  public final TextView tvNoteTags;

  @NonNull
  public final TextView tvNoteTitle;

  public ItemShoppingNoteBinding(@NonNull CardView rootView, @NonNull ImageView btnDelete,
      @NonNull ImageView ivNoteImage, @NonNull LinearLayout layoutRating,
      @NonNull TextView tvNoteContent, @NonNull TextView tvNoteDate, @NonNull TextView tvNoteTags,
      @NonNull TextView tvNoteTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.ivNoteImage = ivNoteImage;
    this.layoutRating = layoutRating;
    this.tvNoteContent = tvNoteContent;
    this.tvNoteDate = tvNoteDate;
    this.tvNoteTags = tvNoteTags;
    this.tvNoteTitle = tvNoteTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root's layout_ attributes are dropped, so the caller's container decides
   * the size once the view is added.
   */
  @NonNull
  public static ItemShoppingNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShoppingNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params; attaching happens through addView
    // below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_shopping_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShoppingNoteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // This reuses the btn_delete id name seen in the list card binding, but the search covers
      // only rootView's descendants, so it finds the button inside this card.
      id = R.id.btn_delete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.iv_note_image;
      ImageView ivNoteImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNoteImage == null) {
        break missingId;
      }

      id = R.id.layout_rating;
      LinearLayout layoutRating = ViewBindings.findChildViewById(rootView, id);
      if (layoutRating == null) {
        break missingId;
      }

      id = R.id.tv_note_content;
      TextView tvNoteContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteContent == null) {
        break missingId;
      }

      id = R.id.tv_note_date;
      TextView tvNoteDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteDate == null) {
        break missingId;
      }

      id = R.id.tv_note_tags;
      TextView tvNoteTags = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteTags == null) {
        break missingId;
      }

      id = R.id.tv_note_title;
      TextView tvNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteTitle == null) {
        break missingId;
      }

      // The root must be a CardView; a different root type passes every lookup and then throws
      // ClassCastException here.
      return new ItemShoppingNoteBinding((CardView) rootView, btnDelete, ivNoteImage, layoutRating,
          tvNoteContent, tvNoteDate, tvNoteTags, tvNoteTitle);
    }
    // Only a break reaches this line, so id names the first of the seven lookups that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
