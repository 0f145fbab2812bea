/*
 * Gives MainActivity its views and resources from the given root view. The constructor fills the
 * target's fields, attaches one shared debounced click listener to the history and audio manager
 * buttons, and loads the colours, drawables and strings the activity reads. unbind() detaches
 * those two listeners and nulls the view fields. A second unbind() call throws. Resource fields
 * are left set after unbinding.
 */
package com.belmevex.easyspanish.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;
import com.google.android.material.appbar.AppBarLayout;

import devlight.io.library.ntb.NavigationTabBar;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Fills MainActivity's bound fields with the views and resources of activity_main, and sends the history and
 * audio manager buttons' clicks to onClick.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); set to null there so a second unbind() can tell the bindings are
   * already gone.
   */
  private MainActivity target;

  /**
   * Binds against the window's decor view, so every id is searched in the activity's whole view
   * tree.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source is the root whose descendants are looked up; the target's fields must not be used
   * before this constructor returns.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Created once and attached to both buttons, so both route to target.onClick; the debouncing
    // base drops a click that arrives while an earlier one is still being handled.
    DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    };
    View view;
    // Each required lookup fails with an exception naming the field when the id is absent under
    // source or the view has another type, so a layout change surfaces here at startup.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", RelativeLayout.class);
    target.segmentControl = Utils.findRequiredViewAsType(source, R.id.segment_control, "field 'segmentControl'", SegmentedGroup.class);
    target.btn_current = Utils.findRequiredViewAsType(source, R.id.btn_current, "field 'btn_current'", RadioButton.class);
    target.btn_favorite = Utils.findRequiredViewAsType(source, R.id.btn_favorite, "field 'btn_favorite'", RadioButton.class);
    target.navTabBar = Utils.findRequiredViewAsType(source, R.id.ntb_horizontal, "field 'navTabBar'", NavigationTabBar.class);
    target.lnSearchView = Utils.findRequiredViewAsType(source, R.id.lnSearchView, "field 'lnSearchView'", LinearLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.searchViewHSK = Utils.findRequiredViewAsType(source, R.id.search_view_hsk, "field 'searchViewHSK'", SearchView.class);
    target.tvSearchingMode = Utils.findRequiredViewAsType(source, R.id.tv_searching_mode, "field 'tvSearchingMode'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_horizontal_ntb, "field 'viewPager'", ViewPager.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.layoutToolbarNews = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_news, "field 'layoutToolbarNews'", RelativeLayout.class);
    target.relaNote = Utils.findRequiredViewAsType(source, R.id.rela_note, "field 'relaNote'", RelativeLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    // Found as a plain View and cast separately so the same instance can both fill the field and
    // receive the click listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_history, "field 'btn_history' and method 'onClick'");
    target.btn_history = Utils.castView(view, R.id.btn_history, "field 'btn_history'", ImageView.class);
    view.setOnClickListener(onClick);
    view = Utils.findRequiredView(source, R.id.btn_audio_manager, "field 'btn_audio_manager' and method 'onClick'");
    target.btn_audio_manager = Utils.castView(view, R.id.btn_audio_manager, "field 'btn_audio_manager'", ImageView.class);
    view.setOnClickListener(onClick);
    // Kept as a plain View with no cast, so any view type under fab_note is accepted.
    target.fabNote = Utils.findRequiredView(source, R.id.fab_note, "field 'fabNote'");
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.containerAdView = Utils.findRequiredViewAsType(source, R.id.container_adview, "field 'containerAdView'", LinearLayout.class);

    // Resources are read from the source view's context, which is the activity itself when the
    // one-argument constructor is used.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat resolves colours and drawables against the context's current theme and
    // configuration, so these values follow day or night resources at bind time.
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    target.colorPrimaryNight = ContextCompat.getColor(context, R.color.colorPrimaryNight);
    target.ic_easy_news = ContextCompat.getDrawable(context, R.drawable.ic_easy_news);
    target.ic_easy_news_selected = ContextCompat.getDrawable(context, R.drawable.ic_easy_news_selected);
    target.ic_diff_news = ContextCompat.getDrawable(context, R.drawable.ic_diff_news);
    target.ic_diff_news_selected = ContextCompat.getDrawable(context, R.drawable.ic_diff_news_selected);
    target.ic_dict = ContextCompat.getDrawable(context, R.drawable.ic_dict);
    target.ic_dict_selected = ContextCompat.getDrawable(context, R.drawable.ic_dict_selected);
    target.ic_jlpt = ContextCompat.getDrawable(context, R.drawable.ic_jlpt);
    target.ic_jlpt_selected = ContextCompat.getDrawable(context, R.drawable.ic_jlpt_selected);
    target.ic_more = ContextCompat.getDrawable(context, R.drawable.ic_video);
    target.ic_more_selected = ContextCompat.getDrawable(context, R.drawable.ic_video_selected);
    target.ic_diamond = ContextCompat.getDrawable(context, R.drawable.ic_crown);
    target.colors = res.getStringArray(R.array.default_preview);
    target.podcast = res.getString(R.string.podcast);
    target.video = res.getString(R.string.video);
    target.current = res.getString(R.string.current);
    target.favorite = res.getString(R.string.favorite);
    target.dictionary = res.getString(R.string.dictionary);
    target.hsk = res.getString(R.string.hsk_exam);
    target.upgrade = res.getString(R.string.upgrade);
    target.more = res.getString(R.string.more);
    target.easy = res.getString(R.string.easy);
    target.difficult = res.getString(R.string.difficult);
    target.premiumAlreadyTitle = res.getString(R.string.premium_already_title);
    target.premiumAlreadyDesc = res.getString(R.string.premium_already_desc);
    target.premiumRestoreSuccessfulTitle = res.getString(R.string.premium_restore_successful_title);
    target.premiumUpgradeSuccessfulTitle = res.getString(R.string.premium_upgrade_successful_title);
    target.premiumRestoreSuccessfulDesc = res.getString(R.string.premium_restore_successful_desc);
    target.premiumRestoreFailedTitle = res.getString(R.string.premium_restore_failed_title);
    target.premiumRestoreFailedDesc = res.getString(R.string.premium_restore_failed_desc);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before any other work, so a repeated
    // call throws at once instead of nulling fields twice.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are detached while the button fields still reference their views; nulling the
    // fields first would leave no way to reach the buttons.
    target.btn_history.setOnClickListener(null);
    target.btn_audio_manager.setOnClickListener(null);
    target.coordinatorLayout = null;
    target.segmentControl = null;
    target.btn_current = null;
    target.btn_favorite = null;
    target.navTabBar = null;
    target.lnSearchView = null;
    target.searchView = null;
    target.searchViewHSK = null;
    target.tvSearchingMode = null;
    target.viewPager = null;
    target.toolBarTitle = null;
    target.layoutToolbarNews = null;
    target.relaNote = null;
    target.appBarLayout = null;
    target.btn_history = null;
    target.btn_audio_manager = null;
    target.fabNote = null;
    target.toolBar = null;
    target.containerAdView = null;
  }
}
