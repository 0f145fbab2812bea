/*
 * Binds the place_no_lyric layout, a RelativeLayout root with an image and a text child. inflate
 * builds the views and calls bind, which looks up both children by ID and either returns a binding
 * holding them or throws a NullPointerException naming the first ID not found.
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

public final class PlaceNoLyricBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imvPlace;

  @NonNull
  public final TextView tvPlace;

  private PlaceNoLyricBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imvPlace,
      @NonNull TextView tvPlace) {
    this.rootView = rootView;
    this.imvPlace = imvPlace;
    this.tvPlace = tvPlace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceNoLyricBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceNoLyricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.place_no_lyric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceNoLyricBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the current lookup so a failed one can be named after the break.
      id = R.id.imv_place;
      ImageView imvPlace = ViewBindings.findChildViewById(rootView, id);
      if (imvPlace == null) {
        break missingId;
      }

      id = R.id.tv_place;
      TextView tvPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvPlace == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed; a root of another type throws
      // ClassCastException rather than the missing-ID message.
      return new PlaceNoLyricBinding((RelativeLayout) rootView, imvPlace, tvPlace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
