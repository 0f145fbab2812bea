/*
 * Holds typed references to the views of the bottom_sheet_premium layout, so callers can reach
 * them without calling findViewById themselves. An instance comes from inflate, which builds the
 * view tree from the layout and passes it to bind, or from calling bind directly on a tree that
 * already exists. bind looks up every required child by resource ID and wraps the countdown
 * section in its own nested binding. It then passes everything to the private constructor, or
 * throws if any child is absent, so no partly filled object is ever returned. getRoot returns the
 * NestedScrollView at the top of the tree.
 */
package com.belmevex.easyspanish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.easyspanish.R;
import com.rd.PageIndicatorView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Instances never change: every field is final and set once in the private constructor, so a
 * binding always describes the one view tree it was bound to. Binding a different tree needs a new
 * instance from inflate or bind.
 */
public final class BottomSheetPremiumBinding implements ViewBinding {
  /**
   * Top of the bound tree and the value getRoot returns. bind casts the view it is given to
   * NestedScrollView, so a root of any other type never produces a binding.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView benefitPremium;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RelativeLayout btnUpdatePremium;

  @NonNull
  public final CardView btnUpgrade;

  /**
   * The six certificate slots are separate RelativeLayout fields, one per ID from certificate1 to
   * certificate6, each found on its own in bind rather than gathered into a list.
   */
  @NonNull
  public final RelativeLayout certificate1;

  @NonNull
  public final RelativeLayout certificate2;

  @NonNull
  public final RelativeLayout certificate3;

  @NonNull
  public final RelativeLayout certificate4;

  @NonNull
  public final RelativeLayout certificate5;

  @NonNull
  public final RelativeLayout certificate6;

  @NonNull
  public final RelativeLayout contentUserCertificate;

  /**
   * Declared as plain View, so any view class under the divider ID is accepted, and callers get
   * only View methods unless they cast it.
   */
  @NonNull
  public final View divider;

  /**
   * free1 and free7 are TextViews while free2, free3, free4 and free6 are ImageViews, and premium1
   * to premium7 follow the same split, so code that walks these as a row must handle both types.
   */
  @NonNull
  public final TextView free1;

  @NonNull
  public final ImageView free2;

  @NonNull
  public final ImageView free3;

  @NonNull
  public final ImageView free4;

  @NonNull
  public final ImageView free6;

  @NonNull
  public final TextView free7;

  @NonNull
  public final ImageView imgFacebook;

  @NonNull
  public final RelativeLayout layoutBenefit2;

  @NonNull
  public final RelativeLayout layoutBenefit3;

  @NonNull
  public final RelativeLayout layoutBenefit4;

  @NonNull
  public final RelativeLayout layoutBenefit6;

  @NonNull
  public final RelativeLayout layoutBenefit7;

  /**
   * Unlike the other fields, this holds a LayoutCountDownBinding, not a view. bind finds the view
   * with ID layout_countdown and passes it to LayoutCountDownBinding.bind, so callers reach the
   * countdown's inner views through this object.
   */
  @NonNull
  public final LayoutCountDownBinding layoutCountdown;

  @NonNull
  public final LinearLayout layoutNumberPremium;

  /**
   * Points at the same object as rootView. bind assigns it from the cast root instead of a lookup,
   * so it has no null check and no ID is recorded for it.
   */
  @NonNull
  public final NestedScrollView layoutPremiumBSDF;

  @NonNull
  public final RelativeLayout layoutPremiumBenefitHeader;

  @NonNull
  public final RelativeLayout layoutUserUpgrade;

  @NonNull
  public final LinearLayout lnInfo;

  @NonNull
  public final PageIndicatorView pageIndicatorView;

  /**
   * Typed as DiscreteScrollView. The lookup in bind is generic, so a view of another class under
   * the picker ID fails at the assignment with a ClassCastException instead of reaching the null
   * check.
   */
  @NonNull
  public final DiscreteScrollView picker;

  @NonNull
  public final TextView premium1;

  @NonNull
  public final ImageView premium2;

  @NonNull
  public final ImageView premium3;

  @NonNull
  public final ImageView premium4;

  @NonNull
  public final ImageView premium6;

  @NonNull
  public final TextView premium7;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView title4;

  @NonNull
  public final TextView title6;

  @NonNull
  public final TextView title7;

  @NonNull
  public final TextView titleCertificate;

  @NonNull
  public final LinearLayout titleFeedback;

  @NonNull
  public final TextView tvBanking;

  @NonNull
  public final TextView tvBtnUpdate;

  @NonNull
  public final TextView tvEmailPhone;

  /**
   * Five AppCompatTextView fields, tvNumber1Premium to tvNumber5Premium, each bound from its own
   * ID from tv_number1_premium to tv_number5_premium in the same numeric order.
   */
  @NonNull
  public final AppCompatTextView tvNumber1Premium;

  @NonNull
  public final AppCompatTextView tvNumber2Premium;

  @NonNull
  public final AppCompatTextView tvNumber3Premium;

  @NonNull
  public final AppCompatTextView tvNumber4Premium;

  @NonNull
  public final AppCompatTextView tvNumber5Premium;

  @NonNull
  public final TextView tvTermsPolicies;

  @NonNull
  public final TextView tvTermsPolicies2;

  @NonNull
  public final AppCompatTextView tvUpgrade;

  @NonNull
  public final AppCompatTextView tvUserName;

  /**
   * Found under user_certificate. As a HorizontalScrollView it accepts only one direct child,
   * which matters if calling code adds views to it at run time.
   */
  @NonNull
  public final HorizontalScrollView userCertificate;

  /**
   * bind only finds this RecyclerView and sets neither an adapter nor a layout manager, so it
   * shows no items until calling code supplies both.
   */
  @NonNull
  public final RecyclerView userFeedback;

  @NonNull
  public final CardView userPremium;

  /**
   * Found under view_pager_premium. bind attaches no adapter, so its pages come entirely from
   * whatever adapter calling code sets later.
   */
  @NonNull
  public final ViewPager viewPagerPremium;

  /**
   * Private so that bind is the only way to build a binding, which ensures every argument has
   * already passed its null check. The call in bind must keep exactly this parameter order,
   * because many neighbouring parameters share a type and a swapped pair would still compile.
   */
  private BottomSheetPremiumBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView benefitPremium, @NonNull ImageView btnClose,
      @NonNull RelativeLayout btnUpdatePremium, @NonNull CardView btnUpgrade,
      @NonNull RelativeLayout certificate1, @NonNull RelativeLayout certificate2,
      @NonNull RelativeLayout certificate3, @NonNull RelativeLayout certificate4,
      @NonNull RelativeLayout certificate5, @NonNull RelativeLayout certificate6,
      @NonNull RelativeLayout contentUserCertificate, @NonNull View divider, @NonNull TextView free1,
      @NonNull ImageView free2, @NonNull ImageView free3, @NonNull ImageView free4,
      @NonNull ImageView free6, @NonNull TextView free7, @NonNull ImageView imgFacebook,
      @NonNull RelativeLayout layoutBenefit2, @NonNull RelativeLayout layoutBenefit3,
      @NonNull RelativeLayout layoutBenefit4, @NonNull RelativeLayout layoutBenefit6,
      @NonNull RelativeLayout layoutBenefit7, @NonNull LayoutCountDownBinding layoutCountdown,
      @NonNull LinearLayout layoutNumberPremium, @NonNull NestedScrollView layoutPremiumBSDF,
      @NonNull RelativeLayout layoutPremiumBenefitHeader, @NonNull RelativeLayout layoutUserUpgrade,
      @NonNull LinearLayout lnInfo, @NonNull PageIndicatorView pageIndicatorView,
      @NonNull DiscreteScrollView picker, @NonNull TextView premium1, @NonNull ImageView premium2,
      @NonNull ImageView premium3, @NonNull ImageView premium4, @NonNull ImageView premium6,
      @NonNull TextView premium7, @NonNull TextView title2, @NonNull TextView title3,
      @NonNull TextView title4, @NonNull TextView title6, @NonNull TextView title7,
      @NonNull TextView titleCertificate, @NonNull LinearLayout titleFeedback,
      @NonNull TextView tvBanking, @NonNull TextView tvBtnUpdate, @NonNull TextView tvEmailPhone,
      @NonNull AppCompatTextView tvNumber1Premium, @NonNull AppCompatTextView tvNumber2Premium,
      @NonNull AppCompatTextView tvNumber3Premium, @NonNull AppCompatTextView tvNumber4Premium,
      @NonNull AppCompatTextView tvNumber5Premium, @NonNull TextView tvTermsPolicies,
      @NonNull TextView tvTermsPolicies2, @NonNull AppCompatTextView tvUpgrade,
      @NonNull AppCompatTextView tvUserName, @NonNull HorizontalScrollView userCertificate,
      @NonNull RecyclerView userFeedback, @NonNull CardView userPremium,
      @NonNull ViewPager viewPagerPremium) {
    // Plain assignments with no checks of their own: the non-null guarantee comes entirely from
    // bind, which reaches this constructor only after every lookup has succeeded.
    this.rootView = rootView;
    this.benefitPremium = benefitPremium;
    this.btnClose = btnClose;
    this.btnUpdatePremium = btnUpdatePremium;
    this.btnUpgrade = btnUpgrade;
    this.certificate1 = certificate1;
    this.certificate2 = certificate2;
    this.certificate3 = certificate3;
    this.certificate4 = certificate4;
    this.certificate5 = certificate5;
    this.certificate6 = certificate6;
    this.contentUserCertificate = contentUserCertificate;
    this.divider = divider;
    this.free1 = free1;
    this.free2 = free2;
    this.free3 = free3;
    this.free4 = free4;
    this.free6 = free6;
    this.free7 = free7;
    this.imgFacebook = imgFacebook;
    this.layoutBenefit2 = layoutBenefit2;
    this.layoutBenefit3 = layoutBenefit3;
    this.layoutBenefit4 = layoutBenefit4;
    this.layoutBenefit6 = layoutBenefit6;
    this.layoutBenefit7 = layoutBenefit7;
    this.layoutCountdown = layoutCountdown;
    this.layoutNumberPremium = layoutNumberPremium;
    this.layoutPremiumBSDF = layoutPremiumBSDF;
    this.layoutPremiumBenefitHeader = layoutPremiumBenefitHeader;
    this.layoutUserUpgrade = layoutUserUpgrade;
    this.lnInfo = lnInfo;
    this.pageIndicatorView = pageIndicatorView;
    this.picker = picker;
    this.premium1 = premium1;
    this.premium2 = premium2;
    this.premium3 = premium3;
    this.premium4 = premium4;
    this.premium6 = premium6;
    this.premium7 = premium7;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
    this.title6 = title6;
    this.title7 = title7;
    this.titleCertificate = titleCertificate;
    this.titleFeedback = titleFeedback;
    this.tvBanking = tvBanking;
    this.tvBtnUpdate = tvBtnUpdate;
    this.tvEmailPhone = tvEmailPhone;
    this.tvNumber1Premium = tvNumber1Premium;
    this.tvNumber2Premium = tvNumber2Premium;
    this.tvNumber3Premium = tvNumber3Premium;
    this.tvNumber4Premium = tvNumber4Premium;
    this.tvNumber5Premium = tvNumber5Premium;
    this.tvTermsPolicies = tvTermsPolicies;
    this.tvTermsPolicies2 = tvTermsPolicies2;
    this.tvUpgrade = tvUpgrade;
    this.tvUserName = tvUserName;
    this.userCertificate = userCertificate;
    this.userFeedback = userFeedback;
    this.userPremium = userPremium;
    this.viewPagerPremium = viewPagerPremium;
  }

  /**
   * Meets the ViewBinding contract with the narrower NestedScrollView return type, so a caller
   * holding this class gets the scroll view without a cast. It returns the same object on every
   * call.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Overload for when no parent is at hand: it passes a null parent and false, which the
   * three-argument overload accepts because nothing is added to a parent in that case.
   */
  @NonNull
  public static BottomSheetPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds its root to parent, then binds it. A view missing from
   * the layout comes out of this method as the exception thrown by bind.
   */
  @NonNull
  public static BottomSheetPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment so that inflate returns the layout's own root rather than
    // parent. When parent is non-null, LayoutInflater still uses it to build layout params for the
    // root from its width and height attributes. With a null parent those attributes are dropped.
    View root = inflater.inflate(R.layout.bottom_sheet_premium, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException. The root is added before bind runs, so it stays attached to parent
    // even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding starts from the inflated root, not from parent, so only views inside this layout are
    // searched.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a NestedScrollView holding every ID below, whether it came
   * from inflate or already exists elsewhere. All lookups happen once here, so later reads of the
   * fields cost no tree search.
   */
  @NonNull
  public static BottomSheetPremiumBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the error code
    // below. id is declared outside the block and set before each lookup, so after a break it
    // still holds the ID that was not found. Example: if benefit_premium, btn_close and
    // btn_update_premium exist but btn_upgrade does not, id is R.id.btn_upgrade at the break, and
    // the exception names that ID.
    missingId: {
      id = R.id.benefit_premium;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and returns null when nothing matches or when rootView is not a
      // ViewGroup. Its result is cast to the declared type at this assignment.
      CardView benefitPremium = ViewBindings.findChildViewById(rootView, id);
      if (benefitPremium == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_update_premium;
      RelativeLayout btnUpdatePremium = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdatePremium == null) {
        break missingId;
      }

      id = R.id.btn_upgrade;
      CardView btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.certificate1;
      RelativeLayout certificate1 = ViewBindings.findChildViewById(rootView, id);
      if (certificate1 == null) {
        break missingId;
      }

      id = R.id.certificate2;
      RelativeLayout certificate2 = ViewBindings.findChildViewById(rootView, id);
      if (certificate2 == null) {
        break missingId;
      }

      id = R.id.certificate3;
      RelativeLayout certificate3 = ViewBindings.findChildViewById(rootView, id);
      if (certificate3 == null) {
        break missingId;
      }

      id = R.id.certificate4;
      RelativeLayout certificate4 = ViewBindings.findChildViewById(rootView, id);
      if (certificate4 == null) {
        break missingId;
      }

      id = R.id.certificate5;
      RelativeLayout certificate5 = ViewBindings.findChildViewById(rootView, id);
      if (certificate5 == null) {
        break missingId;
      }

      id = R.id.certificate6;
      RelativeLayout certificate6 = ViewBindings.findChildViewById(rootView, id);
      if (certificate6 == null) {
        break missingId;
      }

      id = R.id.content_user_certificate;
      RelativeLayout contentUserCertificate = ViewBindings.findChildViewById(rootView, id);
      if (contentUserCertificate == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.free1;
      TextView free1 = ViewBindings.findChildViewById(rootView, id);
      if (free1 == null) {
        break missingId;
      }

      id = R.id.free2;
      ImageView free2 = ViewBindings.findChildViewById(rootView, id);
      if (free2 == null) {
        break missingId;
      }

      id = R.id.free3;
      ImageView free3 = ViewBindings.findChildViewById(rootView, id);
      if (free3 == null) {
        break missingId;
      }

      id = R.id.free4;
      ImageView free4 = ViewBindings.findChildViewById(rootView, id);
      if (free4 == null) {
        break missingId;
      }

      id = R.id.free6;
      ImageView free6 = ViewBindings.findChildViewById(rootView, id);
      if (free6 == null) {
        break missingId;
      }

      id = R.id.free7;
      TextView free7 = ViewBindings.findChildViewById(rootView, id);
      if (free7 == null) {
        break missingId;
      }

      id = R.id.img_facebook;
      ImageView imgFacebook = ViewBindings.findChildViewById(rootView, id);
      if (imgFacebook == null) {
        break missingId;
      }

      id = R.id.layout_benefit_2;
      RelativeLayout layoutBenefit2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBenefit2 == null) {
        break missingId;
      }

      id = R.id.layout_benefit_3;
      RelativeLayout layoutBenefit3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBenefit3 == null) {
        break missingId;
      }

      id = R.id.layout_benefit_4;
      RelativeLayout layoutBenefit4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBenefit4 == null) {
        break missingId;
      }

      id = R.id.layout_benefit_6;
      RelativeLayout layoutBenefit6 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBenefit6 == null) {
        break missingId;
      }

      id = R.id.layout_benefit_7;
      RelativeLayout layoutBenefit7 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBenefit7 == null) {
        break missingId;
      }

      id = R.id.layout_countdown;
      // Looked up as a plain View because the field stores a binding, not the view. The null check
      // must come first so LayoutCountDownBinding.bind is never given null.
      View layoutCountdown = ViewBindings.findChildViewById(rootView, id);
      if (layoutCountdown == null) {
        break missingId;
      }
      // The nested bind resolves the section's own children starting from the layout_countdown
      // view. Anything it throws passes straight out of this method, since the labeled block only
      // catches null results from the lookups here.
      LayoutCountDownBinding binding_layoutCountdown = LayoutCountDownBinding.bind(layoutCountdown);

      id = R.id.layout_number_premium;
      LinearLayout layoutNumberPremium = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumberPremium == null) {
        break missingId;
      }

      // First point where the root's type is checked. Example: a root that is a LinearLayout
      // passes every lookup above, then fails here with a ClassCastException, not the missing-ID
      // error. A root that is not a ViewGroup never gets this far, because the first lookup
      // returns null and the error names benefit_premium.
      NestedScrollView layoutPremiumBSDF = (NestedScrollView) rootView;

      id = R.id.layout_premium_benefit_header;
      RelativeLayout layoutPremiumBenefitHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutPremiumBenefitHeader == null) {
        break missingId;
      }

      id = R.id.layout_user_upgrade;
      RelativeLayout layoutUserUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserUpgrade == null) {
        break missingId;
      }

      id = R.id.ln_info;
      LinearLayout lnInfo = ViewBindings.findChildViewById(rootView, id);
      if (lnInfo == null) {
        break missingId;
      }

      id = R.id.pageIndicatorView;
      PageIndicatorView pageIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorView == null) {
        break missingId;
      }

      id = R.id.picker;
      DiscreteScrollView picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.premium1;
      TextView premium1 = ViewBindings.findChildViewById(rootView, id);
      if (premium1 == null) {
        break missingId;
      }

      id = R.id.premium2;
      ImageView premium2 = ViewBindings.findChildViewById(rootView, id);
      if (premium2 == null) {
        break missingId;
      }

      id = R.id.premium3;
      ImageView premium3 = ViewBindings.findChildViewById(rootView, id);
      if (premium3 == null) {
        break missingId;
      }

      id = R.id.premium4;
      ImageView premium4 = ViewBindings.findChildViewById(rootView, id);
      if (premium4 == null) {
        break missingId;
      }

      id = R.id.premium6;
      ImageView premium6 = ViewBindings.findChildViewById(rootView, id);
      if (premium6 == null) {
        break missingId;
      }

      id = R.id.premium7;
      TextView premium7 = ViewBindings.findChildViewById(rootView, id);
      if (premium7 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title4;
      TextView title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      id = R.id.title6;
      TextView title6 = ViewBindings.findChildViewById(rootView, id);
      if (title6 == null) {
        break missingId;
      }

      id = R.id.title7;
      TextView title7 = ViewBindings.findChildViewById(rootView, id);
      if (title7 == null) {
        break missingId;
      }

      id = R.id.title_certificate;
      TextView titleCertificate = ViewBindings.findChildViewById(rootView, id);
      if (titleCertificate == null) {
        break missingId;
      }

      id = R.id.title_feedback;
      LinearLayout titleFeedback = ViewBindings.findChildViewById(rootView, id);
      if (titleFeedback == null) {
        break missingId;
      }

      id = R.id.tv_banking;
      TextView tvBanking = ViewBindings.findChildViewById(rootView, id);
      if (tvBanking == null) {
        break missingId;
      }

      id = R.id.tv_btn_update;
      TextView tvBtnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnUpdate == null) {
        break missingId;
      }

      id = R.id.tv_email_phone;
      TextView tvEmailPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailPhone == null) {
        break missingId;
      }

      id = R.id.tv_number1_premium;
      AppCompatTextView tvNumber1Premium = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber1Premium == null) {
        break missingId;
      }

      id = R.id.tv_number2_premium;
      AppCompatTextView tvNumber2Premium = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber2Premium == null) {
        break missingId;
      }

      id = R.id.tv_number3_premium;
      AppCompatTextView tvNumber3Premium = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber3Premium == null) {
        break missingId;
      }

      id = R.id.tv_number4_premium;
      AppCompatTextView tvNumber4Premium = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber4Premium == null) {
        break missingId;
      }

      id = R.id.tv_number5_premium;
      AppCompatTextView tvNumber5Premium = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber5Premium == null) {
        break missingId;
      }

      id = R.id.tvTermsPolicies;
      TextView tvTermsPolicies = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsPolicies == null) {
        break missingId;
      }

      id = R.id.tvTermsPolicies2;
      TextView tvTermsPolicies2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsPolicies2 == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      AppCompatTextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.user_certificate;
      HorizontalScrollView userCertificate = ViewBindings.findChildViewById(rootView, id);
      if (userCertificate == null) {
        break missingId;
      }

      id = R.id.user_feedback;
      RecyclerView userFeedback = ViewBindings.findChildViewById(rootView, id);
      if (userFeedback == null) {
        break missingId;
      }

      id = R.id.user_premium;
      CardView userPremium = ViewBindings.findChildViewById(rootView, id);
      if (userPremium == null) {
        break missingId;
      }

      id = R.id.view_pager_premium;
      ViewPager viewPagerPremium = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerPremium == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, which is what lets all constructor
      // parameters be @NonNull. rootView is cast again here, so the rootView and layoutPremiumBSDF
      // fields end up on the same NestedScrollView, and the countdown goes in as its binding, not
      // the raw view.
      return new BottomSheetPremiumBinding((NestedScrollView) rootView, benefitPremium, btnClose,
          btnUpdatePremium, btnUpgrade, certificate1, certificate2, certificate3, certificate4,
          certificate5, certificate6, contentUserCertificate, divider, free1, free2, free3, free4,
          free6, free7, imgFacebook, layoutBenefit2, layoutBenefit3, layoutBenefit4, layoutBenefit6,
          layoutBenefit7, binding_layoutCountdown, layoutNumberPremium, layoutPremiumBSDF,
          layoutPremiumBenefitHeader, layoutUserUpgrade, lnInfo, pageIndicatorView, picker,
          premium1, premium2, premium3, premium4, premium6, premium7, title2, title3, title4,
          title6, title7, titleCertificate, titleFeedback, tvBanking, tvBtnUpdate, tvEmailPhone,
          tvNumber1Premium, tvNumber2Premium, tvNumber3Premium, tvNumber4Premium, tvNumber5Premium,
          tvTermsPolicies, tvTermsPolicies2, tvUpgrade, tvUserName, userCertificate, userFeedback,
          userPremium, viewPagerPremium);
    }
    // getResourceName turns the numeric ID into its full name in package:type/entry form, so the
    // message names the absent ID rather than a number. If no name exists for the ID,
    // getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never get a partly bound object. concat
    // appends the resource name from the line above to the fixed prefix to build the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
