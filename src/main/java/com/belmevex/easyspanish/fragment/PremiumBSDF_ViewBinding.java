/*
 * Binds the views of one inflated layout to fields of a PremiumBSDF and routes its clickable
 * controls to that object's onClick method, as ButterKnife does. The constructor does all the work
 * in one pass: it looks up each view by id, checks its type, assigns it to the target, and reads
 * four colour values from the layout's Context. It keeps the five views that got listeners so
 * unbind can detach them later. unbind must be called at most once, after which the target's view
 * fields are null and the listeners are gone.
 */
package com.belmevex.easyspanish.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;
import com.rd.PageIndicatorView;

/**
 * One instance serves one target and one view tree; it is not reused after unbind.
 */
public class PremiumBSDF_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a second call.
   */
  private PremiumBSDF target;

  /**
   * The five fields ending in View keep the exact views that received click listeners, so unbind
   * can clear those listeners without going through the target's fields, which it has already set
   * to null by then.
   */
  private View closeBtnView;

  private View layoutSub3View;

  private View layoutSub12View;

  private View layoutPremiumView;

  private View btnUpgradeView;

  /**
   * Every lookup is required, so if any id is absent from source, or a view has an unexpected
   * class, construction throws and later fields are left unassigned. The target's fields must
   * therefore be non-private and typed to match the classes passed here.
   */
  public PremiumBSDF_ViewBinding(final PremiumBSDF target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message when the id is missing, naming
    // both the field and the method that depend on this view.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'closeBtn' and method 'onClick'");
    // Looked up first as a plain View so the same reference can be stored for unbind and given a
    // listener, then cast for the typed field; a wrong type throws with the field description.
    target.closeBtn = Utils.castView(view, R.id.btn_close, "field 'closeBtn'", ImageView.class);
    closeBtnView = view;
    // The debouncing listener swallows a second click that arrives before it re-enables itself on
    // a later main-thread pass, so a fast double tap calls onClick once. All five listeners pass
    // the clicked view, so one handler on the target serves all of them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that need no listener are looked up and cast in one call, and no extra reference is
    // kept for them.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_email_phone = Utils.findRequiredViewAsType(source, R.id.tv_email_phone, "field 'tv_email_phone'", TextView.class);
    target.tv_price_sub3 = Utils.findRequiredViewAsType(source, R.id.tv_price_sub3, "field 'tv_price_sub3'", TextView.class);
    target.tv_sale_sub3 = Utils.findRequiredViewAsType(source, R.id.tv_sale_sub3, "field 'tv_sale_sub3'", TextView.class);
    target.tv_old_price_sub3 = Utils.findRequiredViewAsType(source, R.id.tv_old_price_sub3, "field 'tv_old_price_sub3'", TextView.class);
    target.tv_price_sub12 = Utils.findRequiredViewAsType(source, R.id.tv_price_sub12, "field 'tv_price_sub12'", TextView.class);
    target.tv_sale_sub12 = Utils.findRequiredViewAsType(source, R.id.tv_sale_sub12, "field 'tv_sale_sub12'", TextView.class);
    target.tv_old_price_sub12 = Utils.findRequiredViewAsType(source, R.id.tv_old_price_sub12, "field 'tv_old_price_sub12'", TextView.class);
    target.tv_price_premium = Utils.findRequiredViewAsType(source, R.id.tv_price_premium, "field 'tv_price_premium'", TextView.class);
    target.tv_sale_premium = Utils.findRequiredViewAsType(source, R.id.tv_sale_premium, "field 'tv_sale_premium'", TextView.class);
    target.tv_old_price_premium = Utils.findRequiredViewAsType(source, R.id.tv_old_price_premium, "field 'tv_old_price_premium'", TextView.class);
    // Field names and ids need not match. Here the field ivAvatarPremium is filled from
    // R.id.iv_avatar, and tvUserPremium from R.id.tv_user_name, so renaming a field does not
    // change the layout it expects.
    target.ivAvatarPremium = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatarPremium'", ImageView.class);
    target.tvUserPremium = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserPremium'", TextView.class);
    target.tvNumber1 = Utils.findRequiredViewAsType(source, R.id.tv_number1_premium, "field 'tvNumber1'", TextView.class);
    target.tvNumber2 = Utils.findRequiredViewAsType(source, R.id.tv_number2_premium, "field 'tvNumber2'", TextView.class);
    target.tvNumber3 = Utils.findRequiredViewAsType(source, R.id.tv_number3_premium, "field 'tvNumber3'", TextView.class);
    target.tvNumber4 = Utils.findRequiredViewAsType(source, R.id.tv_number4_premium, "field 'tvNumber4'", TextView.class);
    target.tvNumber5 = Utils.findRequiredViewAsType(source, R.id.tv_number5_premium, "field 'tvNumber5'", TextView.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.free1 = Utils.findRequiredViewAsType(source, R.id.free1, "field 'free1'", TextView.class);
    target.premium1 = Utils.findRequiredViewAsType(source, R.id.premium1, "field 'premium1'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.title3 = Utils.findRequiredViewAsType(source, R.id.title3, "field 'title3'", TextView.class);
    target.title4 = Utils.findRequiredViewAsType(source, R.id.title4, "field 'title4'", TextView.class);
    target.title6 = Utils.findRequiredViewAsType(source, R.id.title6, "field 'title6'", TextView.class);
    target.title7 = Utils.findRequiredViewAsType(source, R.id.title7, "field 'title7'", TextView.class);
    target.free7 = Utils.findRequiredViewAsType(source, R.id.free7, "field 'free7'", TextView.class);
    target.premium7 = Utils.findRequiredViewAsType(source, R.id.premium7, "field 'premium7'", TextView.class);
    target.title_feedback = Utils.findRequiredViewAsType(source, R.id.title_feedback, "field 'title_feedback'", TextView.class);
    target.title_certificate = Utils.findRequiredViewAsType(source, R.id.title_certificate, "field 'title_certificate'", TextView.class);
    target.tv_user1 = Utils.findRequiredViewAsType(source, R.id.tv_user1, "field 'tv_user1'", TextView.class);
    target.tv_feedback1 = Utils.findRequiredViewAsType(source, R.id.tv_feedback1, "field 'tv_feedback1'", TextView.class);
    target.tv_user2 = Utils.findRequiredViewAsType(source, R.id.tv_user2, "field 'tv_user2'", TextView.class);
    target.tv_feedback2 = Utils.findRequiredViewAsType(source, R.id.tv_feedback2, "field 'tv_feedback2'", TextView.class);
    target.tv_user3 = Utils.findRequiredViewAsType(source, R.id.tv_user3, "field 'tv_user3'", TextView.class);
    target.tv_feedback3 = Utils.findRequiredViewAsType(source, R.id.tv_feedback3, "field 'tv_feedback3'", TextView.class);
    target.tv_user4 = Utils.findRequiredViewAsType(source, R.id.tv_user4, "field 'tv_user4'", TextView.class);
    target.tv_feedback4 = Utils.findRequiredViewAsType(source, R.id.tv_feedback4, "field 'tv_feedback4'", TextView.class);
    target.tv_user5 = Utils.findRequiredViewAsType(source, R.id.tv_user5, "field 'tv_user5'", TextView.class);
    target.tv_feedback5 = Utils.findRequiredViewAsType(source, R.id.tv_feedback5, "field 'tv_feedback5'", TextView.class);
    target.tv_user6 = Utils.findRequiredViewAsType(source, R.id.tv_user6, "field 'tv_user6'", TextView.class);
    target.tv_feedback6 = Utils.findRequiredViewAsType(source, R.id.tv_feedback6, "field 'tv_feedback6'", TextView.class);
    target.tv_user7 = Utils.findRequiredViewAsType(source, R.id.tv_user7, "field 'tv_user7'", TextView.class);
    target.tv_feedback7 = Utils.findRequiredViewAsType(source, R.id.tv_feedback7, "field 'tv_feedback7'", TextView.class);
    target.tv_user8 = Utils.findRequiredViewAsType(source, R.id.tv_user8, "field 'tv_user8'", TextView.class);
    target.tv_feedback8 = Utils.findRequiredViewAsType(source, R.id.tv_feedback8, "field 'tv_feedback8'", TextView.class);
    target.tv_user9 = Utils.findRequiredViewAsType(source, R.id.tv_user9, "field 'tv_user9'", TextView.class);
    target.tv_feedback9 = Utils.findRequiredViewAsType(source, R.id.tv_feedback9, "field 'tv_feedback9'", TextView.class);
    // Field names and ids differ here too: tv_title_sub_3 comes from R.id.tv_title_sub3, and the
    // next line uses R.id.tv_title_sub12.
    target.tv_title_sub_3 = Utils.findRequiredViewAsType(source, R.id.tv_title_sub3, "field 'tv_title_sub_3'", TextView.class);
    target.tv_title_sub_12 = Utils.findRequiredViewAsType(source, R.id.tv_title_sub12, "field 'tv_title_sub_12'", TextView.class);
    target.viewPagerPremium = Utils.findRequiredViewAsType(source, R.id.view_pager_premium, "field 'viewPagerPremium'", ViewPager.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
    // Each of the three subscription containers is clickable as a whole, so a tap anywhere inside
    // the row reaches onClick, unless a child consumes the tap first.
    view = Utils.findRequiredView(source, R.id.layout_sub3, "field 'layoutSub3' and method 'onClick'");
    target.layoutSub3 = Utils.castView(view, R.id.layout_sub3, "field 'layoutSub3'", RelativeLayout.class);
    layoutSub3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sub12, "field 'layoutSub12' and method 'onClick'");
    target.layoutSub12 = Utils.castView(view, R.id.layout_sub12, "field 'layoutSub12'", RelativeLayout.class);
    layoutSub12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_premium, "field 'layoutPremium' and method 'onClick'");
    target.layoutPremium = Utils.castView(view, R.id.layout_premium, "field 'layoutPremium'", RelativeLayout.class);
    layoutPremiumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // userPremium gets no listener, unlike the three layouts before it, so it is neither kept in a
    // field here nor touched in unbind.
    target.userPremium = Utils.findRequiredViewAsType(source, R.id.user_premium, "field 'userPremium'", RelativeLayout.class);
    // The upgrade button is the fifth and last view wired to onClick; any new clickable view needs
    // the same three steps plus matching lines in unbind.
    view = Utils.findRequiredView(source, R.id.btn_upgrade, "field 'btnUpgrade' and method 'onClick'");
    target.btnUpgrade = Utils.castView(view, R.id.btn_upgrade, "field 'btnUpgrade'", AppCompatButton.class);
    btnUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitleDesc = Utils.findRequiredViewAsType(source, R.id.tv_title_desc, "field 'tvTitleDesc'", TextView.class);
    target.benefitPremium = Utils.findRequiredViewAsType(source, R.id.benefit_premium, "field 'benefitPremium'", RelativeLayout.class);
    target.tv_banking = Utils.findRequiredViewAsType(source, R.id.tv_banking, "field 'tv_banking'", TextView.class);
    // Colours are resolved once, from the view's Context at bind time. They are plain ints that
    // stay on the target after unbind, and they do not follow a later theme or night-mode change
    // unless the binding is created again.
    Context context = source.getContext();
    target.colorBlack = ContextCompat.getColor(context, android.R.color.black);
    target.colorWhite = ContextCompat.getColor(context, android.R.color.white);
    // Both the day and the night text colour are loaded, so the target can choose between them
    // without another resource lookup.
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorTextDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
  }

  /**
   * Breaks the links between the view tree and the target so the fragment does not hold views
   * after its layout is gone. It is normally called once, when that layout is destroyed.
   */
  @Override
  public void unbind() {
    PremiumBSDF target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing, so
    // double unbinding shows up as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work, so a call made again, even if this one fails partway, hits
    // the check above.
    this.target = null;

    // Only view references are nulled; the four colour ints set in the constructor are primitives
    // and keep their values. Code on the target that runs after unbind must expect these fields to
    // be null.
    target.closeBtn = null;
    target.tv_title = null;
    target.tv_desc = null;
    target.tv_email_phone = null;
    target.tv_price_sub3 = null;
    target.tv_sale_sub3 = null;
    target.tv_old_price_sub3 = null;
    target.tv_price_sub12 = null;
    target.tv_sale_sub12 = null;
    target.tv_old_price_sub12 = null;
    target.tv_price_premium = null;
    target.tv_sale_premium = null;
    target.tv_old_price_premium = null;
    target.ivAvatarPremium = null;
    target.tvUserPremium = null;
    target.tvNumber1 = null;
    target.tvNumber2 = null;
    target.tvNumber3 = null;
    target.tvNumber4 = null;
    target.tvNumber5 = null;
    target.title1 = null;
    target.free1 = null;
    target.premium1 = null;
    target.title2 = null;
    target.title3 = null;
    target.title4 = null;
    target.title6 = null;
    target.title7 = null;
    target.free7 = null;
    target.premium7 = null;
    target.title_feedback = null;
    target.title_certificate = null;
    target.tv_user1 = null;
    target.tv_feedback1 = null;
    target.tv_user2 = null;
    target.tv_feedback2 = null;
    target.tv_user3 = null;
    target.tv_feedback3 = null;
    target.tv_user4 = null;
    target.tv_feedback4 = null;
    target.tv_user5 = null;
    target.tv_feedback5 = null;
    target.tv_user6 = null;
    target.tv_feedback6 = null;
    target.tv_user7 = null;
    target.tv_feedback7 = null;
    target.tv_user8 = null;
    target.tv_feedback8 = null;
    target.tv_user9 = null;
    target.tv_feedback9 = null;
    target.tv_title_sub_3 = null;
    target.tv_title_sub_12 = null;
    target.viewPagerPremium = null;
    target.pageIndicatorView = null;
    target.layoutSub3 = null;
    target.layoutSub12 = null;
    target.layoutPremium = null;
    target.userPremium = null;
    target.btnUpgrade = null;
    target.tvTitleDesc = null;
    target.benefitPremium = null;
    target.tv_banking = null;

    // The listeners hold the target through their inner-class reference, so each retained view's
    // listener is removed. Otherwise a view outliving the binding would keep the target reachable
    // and could still call onClick on it.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    layoutSub3View.setOnClickListener(null);
    layoutSub3View = null;
    layoutSub12View.setOnClickListener(null);
    layoutSub12View = null;
    layoutPremiumView.setOnClickListener(null);
    layoutPremiumView = null;
    btnUpgradeView.setOnClickListener(null);
    btnUpgradeView = null;
  }
}
