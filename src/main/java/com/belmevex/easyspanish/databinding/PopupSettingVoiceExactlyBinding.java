/*
 * Binds the popup_setting_voice_exactly layout, a CardView root holding a single RecyclerView.
 * inflate creates the views and passes them to bind, which finds the RecyclerView by ID and either
 * wraps both views or throws with that ID's resource name.
 */
package com.belmevex.easyspanish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyspanish.R;

public final class PopupSettingVoiceExactlyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView rvVoice;

  private PopupSettingVoiceExactlyBinding(@NonNull CardView rootView,
      @NonNull RecyclerView rvVoice) {
    this.rootView = rootView;
    this.rvVoice = rvVoice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSettingVoiceExactlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSettingVoiceExactlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the CardView root; adding it to parent is
    // done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_setting_voice_exactly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSettingVoiceExactlyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_voice;
      RecyclerView rvVoice = ViewBindings.findChildViewById(rootView, id);
      if (rvVoice == null) {
        break missingId;
      }

      // Cast only after rv_voice is found; a root that is not a CardView throws ClassCastException
      // here.
      return new PopupSettingVoiceExactlyBinding((CardView) rootView, rvVoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
