/*
 * Gives WordsReviewActivity its views and one string from the given root view. The constructor
 * fills the target's fields and wires three buttons to target.onClick, each through its own
 * debounced listener, and keeps those buttons in its own fields. unbind() nulls the target's view
 * fields, then detaches the listeners through the kept buttons. A second unbind() call throws, and
 * the tutorial string stays set.
 */
package com.belmevex.easyspanish.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;

import devlight.io.library.ntb.NavigationTabBar;

import info.hoang8f.android.segmented.SegmentedGroup;

public class WordsReviewActivity_ViewBinding implements Unbinder {
  private WordsReviewActivity target;

  /**
   * Kept here, not read back from the target, so the listener can still be removed after the
   * target's fields are nulled.
   */
  private View viewFab;

  private View viewFabSetting;

  private View viewBtnEdit;

  /**
   * Uses the window's decor view as the root, so ids are searched in the activity's whole view
   * tree.
   */
  @UiThread
  public WordsReviewActivity_ViewBinding(WordsReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordsReviewActivity_ViewBinding(final WordsReviewActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.navTabBar = Utils.findRequiredViewAsType(source, R.id.ntb_horizontal, "field 'navTabBar'", NavigationTabBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_horizontal_ntb, "field 'viewPager'", ViewPager.class);
    // The view with id fab fills the field fabAutoPlay; the description names both the field and
    // the click method for the error a missing view raises.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fabAutoPlay' and method 'onClick'");
    target.fabAutoPlay = Utils.castView(view, R.id.fab, "field 'fabAutoPlay'", ImageButton.class);
    viewFab = view;
    // Each button gets a separate debouncing instance, so the three are wired independently, yet
    // all forward to the same onClick, which must tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_setting, "field 'fabSettings' and method 'onClick'");
    target.fabSettings = Utils.castView(view, R.id.fab_setting, "field 'fabSettings'", ImageView.class);
    viewFabSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'editButton' and method 'onClick'");
    target.editButton = Utils.castView(view, R.id.btn_edit, "field 'editButton'", ImageButton.class);
    viewBtnEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progress_bar_export = Utils.findRequiredViewAsType(source, R.id.progress_bar_export, "field 'progress_bar_export'", ProgressBar.class);
    target.layout_review = Utils.findRequiredViewAsType(source, R.id.layout_review, "field 'layout_review'", RelativeLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", FrameLayout.class);
    target.segmentControl = Utils.findRequiredViewAsType(source, R.id.segment_control, "field 'segmentControl'", SegmentedGroup.class);
    target.containerAdView = Utils.findRequiredViewAsType(source, R.id.container_ad_view, "field 'containerAdView'", LinearLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Read once at bind time from the source's resources and not cleared by unbind().
    target.tutorial_card = res.getString(R.string.alert_tip_toturial_card);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordsReviewActivity target = this.target;
    // The target is taken and cleared first, so a second unbind() fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields can be nulled before the listeners are removed because the buttons are reached
    // through the kept views below.
    target.toolbar = null;
    target.navTabBar = null;
    target.viewPager = null;
    target.fabAutoPlay = null;
    target.fabSettings = null;
    target.editButton = null;
    target.progress_bar_export = null;
    target.layout_review = null;
    target.layoutContent = null;
    target.segmentControl = null;
    target.containerAdView = null;

    viewFab.setOnClickListener(null);
    viewFab = null;
    viewFabSetting.setOnClickListener(null);
    viewFabSetting = null;
    viewBtnEdit.setOnClickListener(null);
    viewBtnEdit = null;
  }
}
