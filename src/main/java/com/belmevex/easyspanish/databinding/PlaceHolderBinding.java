/*
 * Binds the place_holder layout: a RelativeLayout root holding a FlowLayout, an image and a text
 * view. inflate creates the view tree and hands it to bind, which finds each child by ID and
 * throws naming the first one absent. placeHolder is not looked up; it is the root view itself, so
 * placeHolder and getRoot() return the same object.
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

import org.apmem.tools.layouts.FlowLayout;

public final class PlaceHolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FlowLayout flowTagView;

  @NonNull
  public final RelativeLayout placeHolder;

  @NonNull
  public final ImageView placeHolderIv;

  @NonNull
  public final TextView placeHolderTv;

  private PlaceHolderBinding(@NonNull RelativeLayout rootView, @NonNull FlowLayout flowTagView,
      @NonNull RelativeLayout placeHolder, @NonNull ImageView placeHolderIv,
      @NonNull TextView placeHolderTv) {
    this.rootView = rootView;
    this.flowTagView = flowTagView;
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
  public static PlaceHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: no layout parameters come from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.place_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flow_tag_view;
      FlowLayout flowTagView = ViewBindings.findChildViewById(rootView, id);
      if (flowTagView == null) {
        break missingId;
      }

      // The cast runs after flow_tag_view is found, so a root of another type gets past that
      // lookup and then fails with ClassCastException instead of the missing-ID message.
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

      return new PlaceHolderBinding((RelativeLayout) rootView, flowTagView, placeHolder,
          placeHolderIv, placeHolderTv);
    }
    // Reached only through a break; getResourceName turns the int left in id into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
