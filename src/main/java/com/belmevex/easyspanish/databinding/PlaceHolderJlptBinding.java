/*
 * Binds the place_holder_jlpt layout, whose RelativeLayout root holds a button, an image, a text
 * view and a progress bar. Both inflate methods end in bind, which can also wrap a view inflated
 * elsewhere. bind casts the root, then resolves the four children by ID in a fixed order, building
 * the binding only when all are present and otherwise throwing with the name of the first missing
 * ID.
 */
package com.belmevex.easyspanish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyspanish.R;

public final class PlaceHolderJlptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final RelativeLayout placeHolder;

  @NonNull
  public final Button placeHolderBtn;

  @NonNull
  public final ImageView placeHolderIv;

  @NonNull
  public final TextView placeHolderTv;

  @NonNull
  public final ProgressBar progressBar;

  private PlaceHolderJlptBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout placeHolder, @NonNull Button placeHolderBtn,
      @NonNull ImageView placeHolderIv, @NonNull TextView placeHolderTv,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.placeHolder = placeHolder;
    this.placeHolderBtn = placeHolderBtn;
    this.placeHolderIv = placeHolderIv;
    this.placeHolderTv = placeHolderTv;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceHolderJlptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceHolderJlptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root, not the parent; the
    // parent, when given, only provides layout parameters, and it must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.place_holder_jlpt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceHolderJlptBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path below can report which ID failed.
    int id;
    missingId: {
      RelativeLayout placeHolder = (RelativeLayout) rootView;

      // Order matters for the message: if place_holder_btn and progress_bar are both absent, only
      // place_holder_btn is named.
      id = R.id.place_holder_btn;
      Button placeHolderBtn = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderBtn == null) {
        break missingId;
      }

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

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new PlaceHolderJlptBinding((RelativeLayout) rootView, placeHolder, placeHolderBtn,
          placeHolderIv, placeHolderTv, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
