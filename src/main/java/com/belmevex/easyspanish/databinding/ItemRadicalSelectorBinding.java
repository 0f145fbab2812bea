/*
 * Binds the item_radical_selector layout. inflate builds the view tree and passes its root to
 * bind. bind finds the single required text view and returns it with the root in one holder. If
 * that view is missing, bind throws instead of returning a holder with a null field.
 */
package com.belmevex.easyspanish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyspanish.R;

public final class ItemRadicalSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvRadicalSelector;

  private ItemRadicalSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvRadicalSelector) {
    this.rootView = rootView;
    this.tvRadicalSelector = tvRadicalSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRadicalSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRadicalSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root layout parameters from parent
    // and leaves attaching to the check below. That check needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_radical_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRadicalSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id keeps this value after a break, so the exception names tvRadicalSelector.
      id = R.id.tvRadicalSelector;
      TextView tvRadicalSelector = ViewBindings.findChildViewById(rootView, id);
      if (tvRadicalSelector == null) {
        break missingId;
      }

      // The cast is unchecked, so bind requires a ConstraintLayout root.
      return new ItemRadicalSelectorBinding((ConstraintLayout) rootView, tvRadicalSelector);
    }
    // getResourceName resolves the int ID to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
