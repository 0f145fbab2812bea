/*
 * Binds the views of the item_offline_dictionary layout. The inflate methods build the view tree
 * and pass its root to bind. bind looks up the border, the download icon, the radio button and the
 * text view by ID, then returns one holder with them and the root. All four lookups must succeed,
 * so a layout that lacks any of these IDs fails inside bind, not later when a field is used.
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
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyspanish.R;

public final class ItemOfflineDictionaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final AppCompatRadioButton radioBtn;

  @NonNull
  public final TextView textView;

  private ItemOfflineDictionaryBinding(@NonNull RelativeLayout rootView, @NonNull View border,
      @NonNull ImageView ivDownload, @NonNull AppCompatRadioButton radioBtn,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.border = border;
    this.ivDownload = ivDownload;
    this.radioBtn = radioBtn;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfflineDictionaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfflineDictionaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout parameters for the root
    // without adding it. The addView below adds it only when asked, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_offline_dictionary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfflineDictionaryBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id holds the first missing view in
    // check order. For example, a layout without iv_download passes the border check and stops
    // with id set to R.id.iv_download.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.radio_btn;
      AppCompatRadioButton radioBtn = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast without a check, so bind expects a RelativeLayout root.
      return new ItemOfflineDictionaryBinding((RelativeLayout) rootView, border, ivDownload,
          radioBtn, textView);
    }
    // getResourceName turns the failing int ID into its resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
