/*
 * Stores nine required views, four click handlers and a set of colours, drawables and strings on
 * SettingsAllFragment from the given root view. Each click goes through its own
 * DebouncingOnClickListener to SettingsAllFragment.onClick with the clicked view. The views that
 * get listeners are remembered in clickViews, so unbind can remove the listeners without keeping
 * the root view. unbind runs once: it clears the view fields and the listeners, and throws if
 * called again.
 */
package com.belmevex.easyspanish.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.belmevex.easyspanish.R;
import com.rd.PageIndicatorView;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds the views, resources and clicks of SettingsAllFragment by hand, as ButterKnife.bind expects of a
 * SettingsAllFragment_ViewBinding. unbind reverses it.
 */
public class SettingsAllFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SettingsAllFragment target;

  /**
   * Holds the four clickable views from construction until unbind, which empties it so the views
   * are not held afterwards.
   */
  private final List<View> clickViews = new ArrayList<>();

  public SettingsAllFragment_ViewBinding(final SettingsAllFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, with the quoted
    // field name in the message.
    target.viewPagerPremium = Utils.findRequiredViewAsType(source, R.id.view_pager_premium, "field 'viewPagerPremium'", ViewPager.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
    target.btnUpgrade = Utils.findRequiredViewAsType(source, R.id.btn_upgrade, "field 'btnUpgrade'", Button.class);
    target.tvRestore = Utils.findRequiredViewAsType(source, R.id.tv_restore, "field 'tvRestore'", TextView.class);
    target.tvActive = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'tvActive'", TextView.class);
    // topLayoutPremium stays a plain View, so no type check is made.
    target.topLayoutPremium = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayoutPremium'");
    target.ivInfoActive = Utils.findRequiredViewAsType(source, R.id.iv_info_active, "field 'ivInfoActive'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewApps = Utils.findRequiredViewAsType(source, R.id.rv_apps, "field 'recyclerViewApps'", RecyclerView.class);

    // btnUpgrade, tvActive, tvRestore and ivInfoActive were stored above; these lookups find the
    // same views again and give each its own listener calling onClick.
    for (int id : new int[]{R.id.btn_upgrade, R.id.tv_active, R.id.tv_restore, R.id.iv_info_active}) {
      View view = Utils.findRequiredView(source, id, "method 'onClick'");
      clickViews.add(view);
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    // Every resource value is resolved once from the root view's context; these are plain values
    // and stay set after unbind.
    Context context = source.getContext();
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorTextDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    // ContextCompat.getDrawable uses the theme-aware lookup that suits the running API level.
    target.icShare = ContextCompat.getDrawable(context, R.drawable.img_share);
    target.icMail = ContextCompat.getDrawable(context, R.drawable.img_feedback);
    target.icStar = ContextCompat.getDrawable(context, R.drawable.img_star);
    target.icFacebook = ContextCompat.getDrawable(context, R.drawable.ic_facebook);
    target.icVoiky = ContextCompat.getDrawable(context, R.drawable.ic_voiky);
    target.icHeyJapan = ContextCompat.getDrawable(context, R.drawable.ic_heyjapan);
    target.icEasyEnglish = ContextCompat.getDrawable(context, R.drawable.easy_english);
    target.icEasyChinese = ContextCompat.getDrawable(context, R.drawable.easy_chinese);
    target.icMazii = ContextCompat.getDrawable(context, R.drawable.ic_hanzii);
    target.ivTodai = ContextCompat.getDrawable(context, R.drawable.ic_todai);
    // The strings are copied as they are, with no format arguments applied here.
    target.premiumRestoreSuccessfulDesc = context.getString(R.string.premium_restore_successful_desc);
    target.codeExpired = context.getString(R.string.code_expired);
    target.codeNotExist = context.getString(R.string.code_not_exist);
    target.activeSuccessAt = context.getString(R.string.active_success_at);
    target.premiumUpgradeSuccessfulTitle = context.getString(R.string.premium_upgrade_successful_title);
    target.upgradePremium = context.getString(R.string.upgrade_premium);
    target.upgradePremiumDesc = context.getString(R.string.upgrade_premium_desc);
    target.restorePurchase = context.getString(R.string.restore_purchase);
    target.restorePurchaseDesc = context.getString(R.string.restore_purchase_desc);
    target.groupFacebook = context.getString(R.string.facebook);
    target.groupFacebookDesc = context.getString(R.string.join_group_facebook);
    target.rateApp = context.getString(R.string.rate_app);
    target.rateAppDesc = context.getString(R.string.rate_app_desc);
    target.share = context.getString(R.string.share);
    target.shareDesc = context.getString(R.string.share_desc);
    target.feedback = context.getString(R.string.feedback);
    target.feedbackDesc = context.getString(R.string.feedback_desc);
    target.activeCode = context.getString(R.string.active_code);
    target.tutorialCode = context.getString(R.string.tutorial_code);
    target.downloadJVDesc = context.getString(R.string.download_jv_desc);
    target.downloadMTDesc = context.getString(R.string.download_mt_desc);
    target.downloadDesc = context.getString(R.string.download_dictionary_desc);
    target.noCode = context.getString(R.string.no_code);
    target.noInternet = context.getString(R.string.no_internet);
    target.activeSuccess = context.getString(R.string.active_success);
    target.activeCodeDesc = context.getString(R.string.active_code_desc);
  }

  @Override
  public void unbind() {
    SettingsAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views are cleared; the colours, drawables and strings stay on the fragment.
    target.viewPagerPremium = null;
    target.pageIndicatorView = null;
    target.btnUpgrade = null;
    target.tvRestore = null;
    target.tvActive = null;
    target.topLayoutPremium = null;
    target.ivInfoActive = null;
    target.recyclerView = null;
    target.recyclerViewApps = null;

    // Each listener captures the fragment, so removing them stops the views from keeping it
    // reachable.
    for (View view : clickViews) view.setOnClickListener(null);
    // Emptied so this binding holds no views after unbind.
    clickViews.clear();
  }
}
