/*
 * Binds and later releases the single progress bar of the load-more row. unbind throws on a second
 * call because it clears target first.
 */
package com.belmevex.easyspanish.adapter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;

/**
 * Binds the progress bar of the load-more row, looked up by the progress_bar id.
 */
public class NewsAdapter$ProgressViewHolder_ViewBinding implements Unbinder {
  private NewsAdapter.ProgressViewHolder target;

  public NewsAdapter$ProgressViewHolder_ViewBinding(NewsAdapter.ProgressViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no view with this id or the view is not a ProgressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAdapter.ProgressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
