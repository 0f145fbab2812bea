/*
 * Gives typed access to the views of the item_translate layout so callers don't repeat ID lookups.
 * Both inflate overloads end in bind, and a caller holding an already inflated root can call bind
 * directly. bind looks up each required child by ID in a fixed order, stops at the first one that
 * is absent and throws naming that ID. Otherwise it passes every view to the private constructor,
 * so a returned binding never holds a null field.
 */
package com.belmevex.easyspanish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyspanish.R;

public final class ItemTranslateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final View borderItemTranslate;

  @NonNull
  public final ImageButton btnDislike;

  @NonNull
  public final ImageButton btnLike;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView txtCountDislike;

  @NonNull
  public final TextView txtCountLike;

  @NonNull
  public final ImageView userIV;

  private ItemTranslateBinding(@NonNull RelativeLayout rootView_,
      @NonNull View borderItemTranslate, @NonNull ImageButton btnDislike,
      @NonNull ImageButton btnLike, @NonNull RelativeLayout rootView,
      @NonNull TextView tvUserName, @NonNull TextView txtCountDislike,
      @NonNull TextView txtCountLike, @NonNull ImageView userIV) {
    this.rootView_ = rootView_;
    this.borderItemTranslate = borderItemTranslate;
    this.btnDislike = btnDislike;
    this.btnLike = btnLike;
    this.rootView = rootView;
    this.tvUserName = tvUserName;
    this.txtCountDislike = txtCountDislike;
    this.txtCountLike = txtCountLike;
    this.userIV = userIV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build layout params from, so the root's
    // layout_ attributes give it no params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout params for the root, while the add is
    // left to the explicit step below.
    View root = inflater.inflate(R.layout.item_translate, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTranslateBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so breaking out of this block leaves it
    // naming the view that was not found.
    missingId: {
      id = R.id.border_item_translate;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches.
      View borderItemTranslate = ViewBindings.findChildViewById(rootView, id);
      if (borderItemTranslate == null) {
        break missingId;
      }

      id = R.id.btn_dislike;
      ImageButton btnDislike = ViewBindings.findChildViewById(rootView, id);
      if (btnDislike == null) {
        break missingId;
      }

      id = R.id.btn_like;
      ImageButton btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      // The root itself backs the rootView field, so it is cast rather than looked up. A root that
      // is not a RelativeLayout throws ClassCastException here instead of the missing-view error.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.txt_count_dislike;
      TextView txtCountDislike = ViewBindings.findChildViewById(rootView, id);
      if (txtCountDislike == null) {
        break missingId;
      }

      id = R.id.txt_count_like;
      TextView txtCountLike = ViewBindings.findChildViewById(rootView, id);
      if (txtCountLike == null) {
        break missingId;
      }

      id = R.id.user_IV;
      ImageView userIV = ViewBindings.findChildViewById(rootView, id);
      if (userIV == null) {
        break missingId;
      }

      return new ItemTranslateBinding((RelativeLayout) rootView, borderItemTranslate, btnDislike,
          btnLike, rootView_, tvUserName, txtCountDislike, txtCountLike, userIV);
    }
    // For example, if border_item_translate and btn_dislike are found but btn_like is not, id
    // still equals R.id.btn_like and the message ends with that resource's full name. The views
    // after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
