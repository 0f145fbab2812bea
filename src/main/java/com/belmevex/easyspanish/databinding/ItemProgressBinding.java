/*
 * Binds the item_progress layout. inflate builds the tree and hands the root to bind. bind uses
 * the root itself as layoutLoadMore and looks up only the progress bar by ID. That makes
 * progress_bar the only ID whose absence can raise the missing-view exception.
 */
package com.belmevex.easyspanish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyspanish.R;

public final class ItemProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutLoadMore;

  @NonNull
  public final ProgressBar progressBar;

  private ItemProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutLoadMore, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.layoutLoadMore = layoutLoadMore;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the root detached while it takes layout parameters from parent. A
    // true attachToParent then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // layoutLoadMore is the root itself, so it needs no lookup. The cast requires a
      // RelativeLayout root and otherwise throws a ClassCastException.
      RelativeLayout layoutLoadMore = (RelativeLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is passed twice, so the private root and layoutLoadMore are the same object.
      return new ItemProgressBinding((RelativeLayout) rootView, layoutLoadMore, progressBar);
    }
    // This exception can only be reached with id set to R.id.progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
