/*
 * Binds the speech_bsdf layout: a ConstraintLayout root holding three images, a RippleView from
 * the app's custom views, a RecyclerView and two text views. Both inflate methods end in bind,
 * which can also wrap a view inflated elsewhere. bind casts the root, then resolves the seven
 * children by ID one after another; the first one missing ends the search with a
 * NullPointerException naming it, so a returned binding has every field set.
 */
package com.belmevex.easyspanish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.custom_view.RippleView;

public final class SpeechBsdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child: bind assigns the root itself here, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintParent;

  @NonNull
  public final ImageView imgLang1;

  @NonNull
  public final ImageView imgLang2;

  @NonNull
  public final ImageView imgMic;

  @NonNull
  public final RippleView rippleSpeech;

  @NonNull
  public final RecyclerView rvRecognizer;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPromptSpeech;

  private SpeechBsdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintParent, @NonNull ImageView imgLang1,
      @NonNull ImageView imgLang2, @NonNull ImageView imgMic, @NonNull RippleView rippleSpeech,
      @NonNull RecyclerView rvRecognizer, @NonNull TextView tvDescription,
      @NonNull TextView tvPromptSpeech) {
    this.rootView = rootView;
    this.constraintParent = constraintParent;
    this.imgLang1 = imgLang1;
    this.imgLang2 = imgLang2;
    this.imgMic = imgMic;
    this.rippleSpeech = rippleSpeech;
    this.rvRecognizer = rvRecognizer;
    this.tvDescription = tvDescription;
    this.tvPromptSpeech = tvPromptSpeech;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeechBsdfBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no parent layout parameters are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeechBsdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so inflate returns the ConstraintLayout root rather than parent;
    // attaching happens below, and attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.speech_bsdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeechBsdfBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup; after a break it names the one that failed.
    int id;
    missingId: {
      // Cast before any lookup: a root of another type throws ClassCastException before any child
      // ID is checked.
      ConstraintLayout constraintParent = (ConstraintLayout) rootView;

      id = R.id.imgLang1;
      ImageView imgLang1 = ViewBindings.findChildViewById(rootView, id);
      if (imgLang1 == null) {
        break missingId;
      }

      id = R.id.imgLang2;
      ImageView imgLang2 = ViewBindings.findChildViewById(rootView, id);
      if (imgLang2 == null) {
        break missingId;
      }

      id = R.id.imgMic;
      ImageView imgMic = ViewBindings.findChildViewById(rootView, id);
      if (imgMic == null) {
        break missingId;
      }

      // A view with this ID that is not a RippleView fails the implicit cast on assignment with
      // ClassCastException.
      id = R.id.rippleSpeech;
      RippleView rippleSpeech = ViewBindings.findChildViewById(rootView, id);
      if (rippleSpeech == null) {
        break missingId;
      }

      id = R.id.rvRecognizer;
      RecyclerView rvRecognizer = ViewBindings.findChildViewById(rootView, id);
      if (rvRecognizer == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvPromptSpeech;
      TextView tvPromptSpeech = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptSpeech == null) {
        break missingId;
      }

      return new SpeechBsdfBinding((ConstraintLayout) rootView, constraintParent, imgLang1,
          imgLang2, imgMic, rippleSpeech, rvRecognizer, tvDescription, tvPromptSpeech);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
