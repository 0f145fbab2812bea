/*
 * Connects a grammar row holder of GrammarAnalyticsAdapter to its view. The constructor finds the
 * level, grammar, category and meaning labels and the divider by id, and reads three color
 * resources into the holder. The holder's own constructor applies those colors right after
 * binding, so they must be set here first.
 */
package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;

public class GrammarAnalyticsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GrammarAnalyticsAdapter.ViewHolder target;

  @UiThread
  public GrammarAnalyticsAdapter$ViewHolder_ViewBinding(GrammarAnalyticsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a label that is not a TextView throws when the row
    // is created.
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", TextView.class);
    target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");
    target.grammarTv = Utils.findRequiredViewAsType(source, R.id.grammar_tv, "field 'grammarTv'", TextView.class);
    target.categoryTv = Utils.findRequiredViewAsType(source, R.id.category_tv, "field 'categoryTv'", TextView.class);
    target.meanTv = Utils.findRequiredViewAsType(source, R.id.mean_tv, "field 'meanTv'", TextView.class);
    Context context = source.getContext();
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorTextDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
  }

  @Override
  @CallSuper
  public void unbind() {
    GrammarAnalyticsAdapter.ViewHolder target = this.target;
    // unbind works only once, and a second call throws; it clears only the five view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.levelTv = null;
    target.border = null;
    target.grammarTv = null;
    target.categoryTv = null;
    target.meanTv = null;
  }
}
