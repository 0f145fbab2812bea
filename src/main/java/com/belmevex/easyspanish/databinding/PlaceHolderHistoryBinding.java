/*
 * Binds the place_holder_history layout: a RelativeLayout root with one image and one text child.
 * Callers get an instance from inflate, which builds the views and delegates to bind, or from bind
 * on an existing view; the root is exposed through both getRoot and the placeHolder field, which
 * hold the same view.
 */
package com.belmevex.easyspanish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyspanish.R;

public final class PlaceHolderHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout placeHolder;

  @NonNull
  public final ImageView placeHolderIv;

  @NonNull
  public final TextView placeHolderTv;

  private PlaceHolderHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout placeHolder, @NonNull ImageView placeHolderIv,
      @NonNull TextView placeHolderTv) {
    this.rootView = rootView;
    this.placeHolder = placeHolder;
    this.placeHolderIv = placeHolderIv;
    this.placeHolderTv = placeHolderTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceHolderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceHolderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.place_holder_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceHolderHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor call and lands on the exception below;
    // with place_holder_iv and place_holder_tv both missing, the image ID is reported because it
    // is checked first.
    missingId: {
      RelativeLayout placeHolder = (RelativeLayout) rootView;

      id = R.id.place_holder_iv;
      ImageView placeHolderIv = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderIv == null) {
        break missingId;
      }

      id = R.id.place_holder_tv;
      TextView placeHolderTv = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderTv == null) {
        break missingId;
      }

      return new PlaceHolderHistoryBinding((RelativeLayout) rootView, placeHolder, placeHolderIv,
          placeHolderTv);
    }
    // getResourceName gives the full resource name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
