/*
 * Binds the item_out_dict layout. inflate builds the tree and passes the root to bind. bind checks
 * the border, mean_tv and title_tv in that order and returns them with the root in one holder. The
 * first ID not found stops the checks and raises an exception naming it.
 */
package com.belmevex.easyspanish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyspanish.R;

public final class ItemOutDictBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final TextView meanTv;

  @NonNull
  public final TextView titleTv;

  private ItemOutDictBinding(@NonNull RelativeLayout rootView, @NonNull View border,
      @NonNull TextView meanTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.border = border;
    this.meanTv = meanTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutDictBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutDictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the root gets layout parameters from parent but is not added.
    // Attaching happens below only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_out_dict, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutDictBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. If border and mean_tv are found but title_tv is not,
    // the break leaves id as R.id.title_tv and the message names title_tv.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.mean_tv;
      TextView meanTv = ViewBindings.findChildViewById(rootView, id);
      if (meanTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The unchecked cast means bind needs a RelativeLayout root.
      return new ItemOutDictBinding((RelativeLayout) rootView, border, meanTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
