/*
 * Binds the view_hint_search layout: a FrameLayout root holding a CardView and a TextView. inflate
 * builds the views and calls bind, which looks up cv_hint and then tv_hint by ID and either
 * returns a binding over them or throws naming the first one missing.
 */
package com.belmevex.easyspanish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyspanish.R;

public final class ViewHintSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cvHint;

  @NonNull
  public final TextView tvHint;

  private ViewHintSearchBinding(@NonNull FrameLayout rootView, @NonNull CardView cvHint,
      @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.cvHint = cvHint;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHintSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHintSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_hint_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHintSearchBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out skips the return; if both IDs are absent, cv_hint is reported because it is
    // looked up first.
    missingId: {
      id = R.id.cv_hint;
      CardView cvHint = ViewBindings.findChildViewById(rootView, id);
      if (cvHint == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new ViewHintSearchBinding((FrameLayout) rootView, cvHint, tvHint);
    }
    // getResourceName turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
