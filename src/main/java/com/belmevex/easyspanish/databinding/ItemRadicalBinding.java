/*
 * Binds the item_radical layout. inflate builds the tree, and bind finds the single required text
 * view under the root. The two are returned together as one holder, and bind throws if the text
 * view cannot be found.
 */
package com.belmevex.easyspanish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyspanish.R;

public final class ItemRadicalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRadical;

  private ItemRadicalBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRadical) {
    this.rootView = rootView;
    this.tvRadical = tvRadical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadicalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadicalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent set the root's layout parameters without attaching it. A true
    // attachToParent adds it here instead, so it requires a non-null parent.
    View root = inflater.inflate(R.layout.item_radical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadicalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // On a break, id still holds this value, so the message names tvRadical.
      id = R.id.tvRadical;
      TextView tvRadical = ViewBindings.findChildViewById(rootView, id);
      if (tvRadical == null) {
        break missingId;
      }

      // bind needs a LinearLayout root, since this cast is not checked.
      return new ItemRadicalBinding((LinearLayout) rootView, tvRadical);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
