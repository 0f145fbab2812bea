/*
 * Binds the notebook activity's view fields by finding each id under a root view and casting it to
 * the field's type, and resolves two color values from that view's context. unbind nulls the view
 * fields and the stored target, so a second call throws.
 */
package com.belmevex.easyspanish.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;

public class NotebookActivity_ViewBinding implements Unbinder {
  private NotebookActivity target;

  @UiThread
  public NotebookActivity_ViewBinding(NotebookActivity target) {
    // Uses the window's decor view as the root, so the whole activity content tree is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotebookActivity_ViewBinding(NotebookActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if no view with the id exists or it has another type, so
    // binding fails at once rather than leaving a null field.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.placeHolder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'placeHolder'", RelativeLayout.class);
    target.placeHolderImageView = Utils.findRequiredViewAsType(source, R.id.place_holder_img, "field 'placeHolderImageView'", ImageView.class);
    target.placeHolderTextView = Utils.findRequiredViewAsType(source, R.id.place_holder_txt, "field 'placeHolderTextView'", TextView.class);
    target.containerAdView = Utils.findRequiredViewAsType(source, R.id.container_ad, "field 'containerAdView'", LinearLayout.class);

    Context context = source.getContext();
    target.colorTextDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotebookActivity target = this.target;
    // A cleared target means unbind already ran, and calling it again is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the two color ints keep their values.
    target.coordinatorLayout = null;
    target.toolBar = null;
    target.toolBarTitle = null;
    target.swipeContainer = null;
    target.recyclerView = null;
    target.placeHolder = null;
    target.placeHolderImageView = null;
    target.placeHolderTextView = null;
    target.containerAdView = null;
  }
}
