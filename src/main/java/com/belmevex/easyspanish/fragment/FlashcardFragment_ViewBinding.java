/*
 * The constructor looks up five views of FlashcardFragment in source and assigns them to its
 * fields. A missing id, or a view of another type, fails with the quoted field name. unbind nulls
 * the same fields, so the fragment no longer holds those views after its own are destroyed.
 */
package com.belmevex.easyspanish.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.custom_view.CardStackView;

public class FlashcardFragment_ViewBinding implements Unbinder {
  private FlashcardFragment target;

  @UiThread
  public FlashcardFragment_ViewBinding(FlashcardFragment target, View source) {
    this.target = target;

    target.cardStackView = Utils.findRequiredViewAsType(source, R.id.activity_main_card_stack_view, "field 'cardStackView'", CardStackView.class);
    target.tvBackFlashcard = Utils.findRequiredViewAsType(source, R.id.tv_back_flash_card, "field 'tvBackFlashcard'", TextView.class);
    target.tvDetailFlashcard = Utils.findRequiredViewAsType(source, R.id.tv_detail_flash_card, "field 'tvDetailFlashcard'", TextView.class);
    target.tvNextFlashcard = Utils.findRequiredViewAsType(source, R.id.tv_next_flash_card, "field 'tvNextFlashcard'", TextView.class);
    target.placeHolderTv = Utils.findRequiredViewAsType(source, R.id.placeholder_tv, "field 'placeHolderTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashcardFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardStackView = null;
    target.tvBackFlashcard = null;
    target.tvDetailFlashcard = null;
    target.tvNextFlashcard = null;
    target.placeHolderTv = null;
  }
}
