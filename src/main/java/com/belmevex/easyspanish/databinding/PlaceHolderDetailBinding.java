/*
 * Binds the place_holder_detail layout, whose RelativeLayout root holds an image and a text view.
 * inflate builds the view tree and passes it to bind; bind resolves the two children by ID, stores
 * the root under both rootView and placeHolder, and throws a NullPointerException naming the first
 * child ID it cannot find.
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

public final class PlaceHolderDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout placeHolder;

  @NonNull
  public final ImageView placeHolderIv;

  @NonNull
  public final TextView placeHolderTv;

  private PlaceHolderDetailBinding(@NonNull RelativeLayout rootView,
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
  public static PlaceHolderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceHolderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so inflate returns the layout's own root; when attachToParent
    // is true, parent must be non-null and the root is added to it by hand.
    View root = inflater.inflate(R.layout.place_holder_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceHolderDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast first, before any ID is checked, so a root that is not a RelativeLayout fails with
      // ClassCastException whatever its children are.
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

      return new PlaceHolderDetailBinding((RelativeLayout) rootView, placeHolder, placeHolderIv,
          placeHolderTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
