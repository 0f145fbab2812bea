/*
 * Binds the item_original_example_grammar layout. inflate builds the view tree and hands its root
 * to bind. bind finds the one required text view under that root and returns a holder with it and
 * the root. If the text view is absent, bind throws instead of returning a holder with a null
 * field.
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

public final class ItemOriginalExampleGrammarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGrammarOriginalExample;

  private ItemOriginalExampleGrammarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvGrammarOriginalExample) {
    this.rootView = rootView;
    this.tvGrammarOriginalExample = tvGrammarOriginalExample;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOriginalExampleGrammarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOriginalExampleGrammarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the root only takes layout parameters from parent. The addView below
    // attaches it when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_original_example_grammar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOriginalExampleGrammarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // After a break, id still holds this value, so the exception names tvGrammarOriginalExample.
      id = R.id.tvGrammarOriginalExample;
      TextView tvGrammarOriginalExample = ViewBindings.findChildViewById(rootView, id);
      if (tvGrammarOriginalExample == null) {
        break missingId;
      }

      // bind expects a LinearLayout root; a root of another type fails this cast.
      return new ItemOriginalExampleGrammarBinding((LinearLayout) rootView,
          tvGrammarOriginalExample);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
