/*
 * Fills MoreVideoActivity's annotated fields: views are looked up under a root view, and the
 * colour, drawables and strings are resolved through that root's context. unbind clears only the
 * view fields and the stored target; resource fields keep their values.
 */
package com.belmevex.easyspanish.activity.videos;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import info.hoang8f.android.segmented.SegmentedGroup;

public class MoreVideoActivity_ViewBinding implements Unbinder {
  private MoreVideoActivity target;

  /**
   * Uses the window's decor view as the root, so every bound id must be somewhere in the
   * activity's inflated layout.
   */
  public MoreVideoActivity_ViewBinding(MoreVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreVideoActivity_ViewBinding(MoreVideoActivity target, View source) {
    this.target = target;

    // Each lookup takes the id, a field description used in the failure message and the expected
    // class; a missing view or one of the wrong type raises an exception instead of leaving the
    // field null.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.layout_more_video, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.mCollapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar_video, "field 'toolbar'", Toolbar.class);
    target.imv_backdrop = Utils.findRequiredViewAsType(source, R.id.imv_backdrop, "field 'imv_backdrop'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.segmentedGroup = Utils.findRequiredViewAsType(source, R.id.segment_control_more, "field 'segmentedGroup'", SegmentedGroup.class);
    target.btn_hot_wwek = Utils.findRequiredViewAsType(source, R.id.btn_hot_week_more, "field 'btn_hot_wwek'", RadioButton.class);
    target.btn_hot_month = Utils.findRequiredViewAsType(source, R.id.btn_hot_month_more, "field 'btn_hot_month'", RadioButton.class);
    target.btn_hot_all = Utils.findRequiredViewAsType(source, R.id.btn_hot_all_more, "field 'btn_hot_all'", RadioButton.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab_play, "field 'floatingActionButton'", FloatingActionButton.class);
    target.place_holder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'place_holder'", RelativeLayout.class);
    target.imv_place_holder = Utils.findRequiredViewAsType(source, R.id.imv_place_holder, "field 'imv_place_holder'", ImageView.class);
    target.tv_place_holder = Utils.findRequiredViewAsType(source, R.id.tv_place_holder, "field 'tv_place_holder'", TextView.class);

    // Resources come from the root view's context, so they follow that context's configuration,
    // such as night-mode qualifiers.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorLight = ContextCompat.getColor(context, R.color.colorBackgroundLight);
    target.bg_no_connection = ContextCompat.getDrawable(context, R.drawable.bg_no_connection);
    target.bg_no_noconnection_night = ContextCompat.getDrawable(context, R.drawable.bg_no_connection_night);
    target.bg_error = ContextCompat.getDrawable(context, R.drawable.bg_error);
    target.bg_error_night = ContextCompat.getDrawable(context, R.drawable.bg_error_night);
    target.antenna = ContextCompat.getDrawable(context, R.drawable.antenna);
    target.loading = res.getString(R.string.loading);
    target.no_network = res.getString(R.string.text_no_network);
    target.error = res.getString(R.string.something_wrong);
  }

  @Override
  public void unbind() {
    MoreVideoActivity target = this.target;
    // A second unbind throws, since the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.imv_backdrop = null;
    target.recyclerView = null;
    target.segmentedGroup = null;
    target.btn_hot_wwek = null;
    target.btn_hot_month = null;
    target.btn_hot_all = null;
    target.floatingActionButton = null;
    target.place_holder = null;
    target.imv_place_holder = null;
    target.tv_place_holder = null;
  }
}
