/*
 * Gives typed access to the one TextView of the item_underline_grammar layout. Callers either
 * inflate the layout, which then goes through bind, or call bind on a root they already have. bind
 * fails with an exception naming the ID when the text view is absent, so a returned binding never
 * holds a null view.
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

public final class ItemUnderlineGrammarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGrammarUnderline;

  private ItemUnderlineGrammarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvGrammarUnderline) {
    this.rootView = rootView;
    this.tvGrammarUnderline = tvGrammarUnderline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnderlineGrammarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnderlineGrammarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the add under the attachToParent flag, so the inflater
    // never adds the root to parent itself.
    View root = inflater.inflate(R.layout.item_underline_grammar, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnderlineGrammarBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw, with id
    // still set to the ID that failed.
    missingId: {
      id = R.id.tvGrammarUnderline;
      TextView tvGrammarUnderline = ViewBindings.findChildViewById(rootView, id);
      if (tvGrammarUnderline == null) {
        break missingId;
      }

      // Casting the root means a non-LinearLayout root throws ClassCastException rather than the
      // missing-view error.
      return new ItemUnderlineGrammarBinding((LinearLayout) rootView, tvGrammarUnderline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
