/*
 * Gives typed access to the single TextView of the item_translate_example_grammar layout. The
 * inflate overloads create the layout and hand its root to bind. bind finds the text view by ID
 * and throws naming that ID if it is absent, so a returned binding always holds a non-null view.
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

public final class ItemTranslateExampleGrammarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGrammarTranslateExample;

  private ItemTranslateExampleGrammarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvGrammarTranslateExample) {
    this.rootView = rootView;
    this.tvGrammarTranslateExample = tvGrammarTranslateExample;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTranslateExampleGrammarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTranslateExampleGrammarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that attaching stays under the attachToParent flag.
    // parent, if given, still supplies its layout params.
    View root = inflater.inflate(R.layout.item_translate_example_grammar, parent, false);
    // Attaching needs a non-null parent. The one-argument overload never reaches this branch
    // because it passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTranslateExampleGrammarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so that the throw after this block can name the missing view.
    missingId: {
      id = R.id.tvGrammarTranslateExample;
      TextView tvGrammarTranslateExample = ViewBindings.findChildViewById(rootView, id);
      if (tvGrammarTranslateExample == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemTranslateExampleGrammarBinding((LinearLayout) rootView,
          tvGrammarTranslateExample);
    }
    // getResourceName turns the numeric ID into its full package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
