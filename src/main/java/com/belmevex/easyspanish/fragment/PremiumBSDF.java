/*
 * Shows a bottom sheet that sells premium access, with three purchase options, a paging carousel
 * of review pages, and a rotating showcase of premium users and their running count. onCreateView
 * binds the views, wires the billing observers, and starts a background fetch of premium users.
 * The fetch result feeds updatePremiumUser. Billing data arrives as a product list that is always
 * read by position: index 0 is the one-time premium, index 1 the 12-month plan and index 2 the
 * 3-month plan. A single CountDownTimer drives both the carousel and the user showcase, restarting
 * itself every five seconds until the fragment is destroyed.
 */
package com.belmevex.easyspanish.fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.text.HtmlCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.userprofile.SignInActivity;
import com.belmevex.easyspanish.adapter.PagerIndicatorReviewAdapter;
import com.belmevex.easyspanish.google.admob.ads_inhouse.AdsInHouse;
import com.belmevex.easyspanish.model.userprofile.PremiumUser;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.eventbus.EventBusState;
import com.belmevex.easyspanish.util.eventbus.EventSettingsHelper;
import com.belmevex.easyspanish.util.iap.GetPremiumUser;
import com.belmevex.easyspanish.util.ui.AlertHelper;
import com.belmevex.easyspanish.util.ui.AnimationHelper;
import com.belmevex.easyspanish.viewmodel.AdsInHouseViewModel;
import com.belmevex.easyspanish.viewmodel.BillingViewModel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.rd.PageIndicatorView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PremiumBSDF extends BaseBottomSheetDF {
    @BindView(R.id.btn_upgrade) AppCompatButton btnUpgrade;
    @BindView(R.id.btn_close) ImageView closeBtn;
    @BindView(R.id.iv_avatar) ImageView ivAvatarPremium;
    @BindView(R.id.user_premium) RelativeLayout userPremium;
    @BindView(R.id.benefit_premium) RelativeLayout benefitPremium;
    @BindView(R.id.layout_sub12) RelativeLayout layoutSub12;
    @BindView(R.id.layout_sub3) RelativeLayout layoutSub3;
    @BindView(R.id.layout_premium) RelativeLayout layoutPremium;
    @BindView(R.id.tv_user_name) TextView tvUserPremium;
    @BindView(R.id.tv_title_sub12) TextView tv_title_sub_12;
    @BindView(R.id.tv_title_sub3) TextView tv_title_sub_3;
    @BindView(R.id.tv_old_price_sub12) TextView tv_old_price_sub12;
    @BindView(R.id.tv_old_price_sub3) TextView tv_old_price_sub3;
    @BindView(R.id.tv_price_sub12) TextView tv_price_sub12;
    @BindView(R.id.tv_price_sub3) TextView tv_price_sub3;
    @BindView(R.id.tv_sale_sub12) TextView tv_sale_sub12;
    @BindView(R.id.tv_sale_sub3) TextView tv_sale_sub3;
    @BindView(R.id.tv_title_desc) TextView tvTitleDesc;
    @BindView(R.id.tv_desc) TextView tv_desc;
    @BindView(R.id.tv_banking) TextView tv_banking;
    @BindView(R.id.tv_email_phone) TextView tv_email_phone;
    @BindView(R.id.title1) TextView title1;
    @BindView(R.id.title2) TextView title2;
    @BindView(R.id.title3) TextView title3;
    @BindView(R.id.title4) TextView title4;
    @BindView(R.id.title6) TextView title6;
    @BindView(R.id.title7) TextView title7;
    @BindView(R.id.title_feedback) TextView title_feedback;
    @BindView(R.id.title_certificate) TextView title_certificate;
    @BindView(R.id.free1) TextView free1;
    @BindView(R.id.free7) TextView free7;
    @BindView(R.id.premium1) TextView premium1;
    @BindView(R.id.premium7) TextView premium7;
    @BindView(R.id.tv_old_price_premium) TextView tv_old_price_premium;
    @BindView(R.id.tv_price_premium) TextView tv_price_premium;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_feedback1) TextView tv_feedback1;
    @BindView(R.id.tv_feedback2) TextView tv_feedback2;
    @BindView(R.id.tv_feedback3) TextView tv_feedback3;
    @BindView(R.id.tv_feedback4) TextView tv_feedback4;
    @BindView(R.id.tv_feedback5) TextView tv_feedback5;
    @BindView(R.id.tv_feedback6) TextView tv_feedback6;
    @BindView(R.id.tv_feedback7) TextView tv_feedback7;
    @BindView(R.id.tv_feedback8) TextView tv_feedback8;
    @BindView(R.id.tv_feedback9) TextView tv_feedback9;
    @BindView(R.id.tv_user1) TextView tv_user1;
    @BindView(R.id.tv_user2) TextView tv_user2;
    @BindView(R.id.tv_user3) TextView tv_user3;
    @BindView(R.id.tv_user4) TextView tv_user4;
    @BindView(R.id.tv_user5) TextView tv_user5;
    @BindView(R.id.tv_user6) TextView tv_user6;
    @BindView(R.id.tv_user7) TextView tv_user7;
    @BindView(R.id.tv_user8) TextView tv_user8;
    @BindView(R.id.tv_user9) TextView tv_user9;
    @BindView(R.id.tv_number1_premium) TextView tvNumber1;
    @BindView(R.id.tv_number2_premium) TextView tvNumber2;
    @BindView(R.id.tv_number3_premium) TextView tvNumber3;
    @BindView(R.id.tv_number4_premium) TextView tvNumber4;
    @BindView(R.id.tv_number5_premium) TextView tvNumber5;
    @BindView(R.id.tv_sale_premium) TextView tv_sale_premium;
    @BindView(R.id.pageIndicatorView) PageIndicatorView pageIndicatorView;
    @BindView(R.id.view_pager_premium) ViewPager viewPagerPremium;

    @BindColor(R.color.colorTextDefault) int colorTextDefault;
    @BindColor(android.R.color.white) int colorWhite;
    @BindColor(android.R.color.black) int colorBlack;
    @BindColor(R.color.colorTextDefaultNight) int colorTextDefaultNight;

    private View view;
    private PreferenceHelper preferenceHelper;
    private PremiumUser premiumUser;
    private BillingViewModel billingViewModel;
    private AdsInHouseViewModel adsInHouseViewModel;
    private final List<ReviewPremiumFragment> fragments = new ArrayList<>();
    private PagerIndicatorReviewAdapter mPageAdapter;
    /**
     * Sale percentages taken from the remote sale-off data, each capped at 50; 0 means no sale,
     * and the old-price and sale labels for that plan are then left untouched.
     */
    private int sale3Months = 0, sale1Year = 0, salePremium = 0;

    /**
     * currentPage mirrors the pager position; currentPremiumUser indexes premiumUser's user list;
     * currentPremiumTotal starts at the fetched total and rises by one on each timer tick.
     */
    private int currentPage = 0, currentPremiumUser = 0, currentPremiumTotal = 0;
    /**
     * Shared by setupAutoPager, the pager touch listener and onDestroy, so it must hold the latest
     * timer for cancel and start to reach the running one.
     */
    private CountDownTimer timer;
    /**
     * Chooses the sheet's peek height in expanedBottomSheet: the full screen height when true,
     * four fifths of it otherwise.
     */
    private boolean isFullScreen = false;

    public PremiumBSDF() {
    }

    public PremiumBSDF(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    /**
     * Only the value 1 changes behaviour: onCreateView then calls setupForPremiumFragment.
     */
    private int isFromPremiumFragment = 0;

    public PremiumBSDF(int isFromPremiumFragment) {
        this.isFromPremiumFragment = isFromPremiumFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView because onCreateView, the click handlers and
        // the setup helpers all read it, and they all run after onCreate.
        preferenceHelper = new PreferenceHelper(getActivity(), "eup.mobi.spanishnews");
    }

    /**
     * Relies on the bound views, so it may only run after ButterKnife.bind in onCreateView.
     */
    public void setupForPremiumFragment() {
        closeBtn.setVisibility(View.GONE);
        // A premium user gets no purchase options: the benefits block is anchored below the
        // upgrade button and the subscription layouts are removed.
        if(preferenceHelper.getUserData().isUserPremium()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) benefitPremium.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.btn_upgrade);
            tv_desc.setVisibility(View.INVISIBLE);
            layoutSub3.setVisibility(View.GONE);
            layoutSub12.setVisibility(View.GONE);
            layoutPremium.setVisibility(View.GONE);
            if(btnUpgrade.getVisibility() == View.GONE) {
                btnUpgrade.setVisibility(View.VISIBLE);
            }
            userPremium.setVisibility(View.GONE);
            tv_banking.setVisibility(View.GONE);
            tvTitleDesc.setVisibility(View.GONE);
            // With null input, setDataIndicator builds only the five review pages, with no sale
            // page.
            setDataIndicator(null);
        }
        else {
            // A non-premium user sees the three purchase layouts, and the benefits block is
            // anchored below the premium-user strip.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) benefitPremium.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.user_premium);
            tv_desc.setVisibility(View.VISIBLE);
            layoutSub3.setVisibility(View.VISIBLE);
            layoutSub12.setVisibility(View.VISIBLE);
            layoutPremium.setVisibility(View.VISIBLE);
            if(btnUpgrade.getVisibility() == View.VISIBLE) {
                btnUpgrade.setVisibility(View.GONE);
            }
            userPremium.setVisibility(View.VISIBLE);
            tv_banking.setVisibility(View.VISIBLE);
            tvTitleDesc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after views are bound, since every observer writes into bound TextViews; each
     * observer is tied to the view lifecycle, so it stops when the view is destroyed.
     */
    private void setupViewModel() {
        adsInHouseViewModel = AdsInHouseViewModel.Companion.getInstance(this);
        billingViewModel = BillingViewModel.Companion.newInstance(this);
        billingViewModel.getSkuListLiveData().observe(getViewLifecycleOwner(), skuList -> {
            // Any list size other than 3 leaves all price fields unchanged, because the plans are
            // identified only by their position.
            if(skuList.size() == 3) {
                SkuDetails skuPremium = skuList.get(0);
                SkuDetails skuSub12 = skuList.get(1);
                SkuDetails skuSub3 = skuList.get(2);
                if(tv_price_premium != null && skuPremium != null) {
                    tv_price_premium.setText(skuPremium.getPrice());
                    setTextSaving(89, tv_old_price_premium);
                }
                if(tv_price_sub12 != null && skuSub12 != null) {
                    tv_price_sub12.setText(skuSub12.getOriginalPrice());
                    setTextSaving(53, tv_old_price_sub12);
                }
                if(tv_price_sub3 != null && skuSub3 != null) {
                    tv_price_sub3.setText(skuSub3.getPrice());
                }

                // Sale-off data is observed only after the product list has been read, because the
                // old price is rebuilt from that product's price.
                billingViewModel.getSaleOffLiveData().observe(getViewLifecycleOwner(), inHouse -> {
                    if(inHouse != null && inHouse.getAds() != null && inHouse.getAds().getSaleAndroid() != null) {
                        for(AdsInHouse.SaleAndroid sale : inHouse.getAds().getSaleAndroid()) {
                            // A percent of 0 is skipped, so an earlier non-zero value for the same
                            // plan is kept rather than cleared.
                            if(sale.getPremium().equals("pre3months") && sale.getPercent() != 0) sale3Months = Math.min(sale.getPercent(), 50);
                            if(sale.getPremium().equals("pre12months") && sale.getPercent() != 0) sale1Year = Math.min(sale.getPercent(), 50);
                            if(sale.getPremium().equals("preforevermonths") && sale.getPercent() != 0) {
                                salePremium = Math.min(sale.getPercent(), 50);
                            }
                        }
                        String date = inHouse.getAds().getDate();
                        NumberFormat format = NumberFormat.getCurrencyInstance();
                        if(salePremium > 0) {
                            if(skuPremium != null) {
                                // Rebuilds the pre-sale price in whole currency units: 10,000,000
                                // micros gives 10, then 10 × 100 / (100 − 20) = 12 with a 20%
                                // sale, because integer division drops the .5. The 50 cap keeps
                                // the divisor at 50 or more, so it is never zero.
                                long microPrice = skuPremium.getOriginalPriceAmountMicros() / 1000000L;
                                microPrice *= 100;
                                microPrice /= (100 - salePremium);
                                setOldPrice(format.format(microPrice), tv_old_price_premium);
                                setSaleOffText(salePremium + "", date, tv_sale_premium, true);
                            }
                        }
                        if(sale1Year > 0) {
                            if(skuSub12 != null) {
                                long microPrice = skuSub12.getPriceAmountMicros() / 1000000L;
                                microPrice *= 100;
                                microPrice /= (100 - sale1Year);
                                setOldPrice(format.format(microPrice), tv_old_price_sub12);
                                setSaleOffText(sale1Year + "", date, tv_sale_sub12, false);
                            }
                        }
                        if(sale3Months > 0) {
                            if(skuSub3 != null) {
                                long microPrice = skuSub3.getPriceAmountMicros() / 1000000L;
                                microPrice *= 100;
                                microPrice /= (100 - sale3Months);
                                setOldPrice(format.format(microPrice), tv_old_price_sub3);
                                setSaleOffText(sale3Months + "", date, tv_sale_sub3, false);
                            }
                        }
                    }
                });
            }
        });
        // Any successful purchase closes the sheet.
        billingViewModel.getPurchaseSuccessLiveData().observe(getViewLifecycleOwner(), purchase -> dismiss());
        // Each new sale-off value rebuilds the carousel, so a sale page can be added once sale
        // data arrives.
        billingViewModel.getSaleOffLiveData().observe(getViewLifecycleOwner(), this::setDataIndicator);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.bottom_sheet_premium, container, false);
        // Binding must come before setupViewModel and setupForPremiumFragment, which both use the
        // bound fields.
        ButterKnife.bind(this, view);
        setupViewModel();

        if(isFromPremiumFragment == 1) setupForPremiumFragment();
        expanedBottomSheet();

        trackerEvent("iap", "bsdf", "clicked");

        // The banking link is shown only for the "vi" language code. Tapping it opens a second
        // bottom sheet that offers contact options: copy a number, dial, open a chat link, send an
        // email or open a help page.
        if(preferenceHelper.getCurrentLanguageCode().equals("vi")) {
            tv_banking.setVisibility(View.VISIBLE);
            tv_banking.setOnClickListener(v -> {
                BottomSheetDialog bottomSheetContact = new BottomSheetDialog(requireContext());
                View contactView = LayoutInflater.from(requireContext()).inflate(R.layout.bsdf_discount_contact, null);
                ImageView imgMessenger = contactView.findViewById(R.id.imgMessenger);
                ImageView imgPhone = contactView.findViewById(R.id.imgPhone);
                ImageView imgGmail = contactView.findViewById(R.id.imgGmail);
                TextView tvHelp = contactView.findViewById(R.id.tvHelp);
                TextView tvCopy = contactView.findViewById(R.id.tvCopy);

                // Each action runs only after the scale animation, at 0.94 of full size, completes
                // through AnimationHelper's callback.
                tvCopy.setOnClickListener(view1 -> AnimationHelper.ScaleAnimation(view1, () -> {
                    ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Copied text", "00000000000000");
                    if(clipboard == null) return;
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(requireContext(), "Đã sao chép số tài khoản, sử dụng ứng dụng thanh toán của bạn để đặt mua", Toast.LENGTH_SHORT).show();
                }, 0.94f));
                imgPhone.setOnClickListener(view1 -> AnimationHelper.ScaleAnimation(view1, () -> {
                    // Wrapped in try because startActivity throws if no app can handle the intent,
                    // and a missing dialer would otherwise crash the fragment.
                    try {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0123456789")));
                    } catch (Exception e) {

                    }
                }, 0.94f));
                imgMessenger.setOnClickListener(view1 -> AnimationHelper.ScaleAnimation(view1, () -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.messenger.com/t/000000000000000"));
                    startActivity(intent);
                }, 0.94f));
                imgGmail.setOnClickListener(view1 -> AnimationHelper.ScaleAnimation(view1, () -> {
                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.setDataAndType(Uri.parse("mailto:"), "message/rfc822");
                    email.putExtra(Intent.EXTRA_SUBJECT, "Đăng ký kích hoạt premium cho tài khoản Easy Spanish");
                    // Pre-fills the body with the signed-in account email when one is stored;
                    // otherwise the body keeps only the label so the user can type it.
                    if(preferenceHelper.getUserData().getEmail() != null
                            && !preferenceHelper.getUserData().getEmail().isEmpty()) {
                        email.putExtra(Intent.EXTRA_TEXT, "Email dùng đăng ký tài khoản: " + preferenceHelper.getUserData().getEmail());
                    }
                    else {
                        email.putExtra(Intent.EXTRA_TEXT, "Email dùng đăng ký tài khoản: ");
                    }
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                    try {
                        startActivity(Intent.createChooser(email, "Send Email Using: "));
                    } catch (Exception ex) {

                    }
                }, 0.94f));
                tvHelp.setOnClickListener(view1 -> AnimationHelper.ScaleAnimation(view1,
                        () -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example/community/detail/upgrade-guide?hl=vi"))), 0.94f));
                bottomSheetContact.setContentView(contactView);
                bottomSheetContact.show();
            });
            tv_banking.setMovementMethod(LinkMovementMethod.getInstance());
            Spanned p;
            if(preferenceHelper.getCurrentLanguageCode().equals("vi")) {
                p = HtmlCompat.fromHtml(getString(R.string.discount_by_banking), HtmlCompat.FROM_HTML_MODE_COMPACT);
            }
            else {
                p = HtmlCompat.fromHtml("", HtmlCompat.FROM_HTML_MODE_COMPACT);
            }
            tv_banking.setText(p);
        }
        else {
            tv_banking.setVisibility(View.GONE);
        }

        // Runs when the background fetch finishes; isSafe is checked first because the fragment
        // may have left the screen by then.
        GetPremiumUser.PremiumUserCallback callback = new GetPremiumUser.PremiumUserCallback() {
            @Override
            public void execute(PremiumUser premiumUser) {
                if(!isSafe()) return;
                PremiumBSDF.this.premiumUser = premiumUser;
                currentPremiumTotal = premiumUser.getTotal();
                updatePremiumUser();
            }
        };
        // Runs on the shared thread-pool executor so it does not wait behind other serial
        // AsyncTasks.
        new GetPremiumUser(callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return view;
    }

    private void postDefaultAds() {

    }

    @SuppressLint("SetTextI18n")
    private void updatePremiumUser() {
        // Both the timer and the fetch callback call this, possibly after the fragment is
        // detached, when Glide would have no activity.
        if(getActivity() == null) return;
        if(premiumUser != null) {
            // Only indexes within 0 to total−1 are shown; an index outside that range leaves the
            // previous user on screen.
            if(currentPremiumUser >= premiumUser.getTotal() || currentPremiumUser < 0) return;
            int premium = currentPremiumTotal;
            // Show the total digit by digit, least significant in tvNumber5
            if(tvNumber1 != null && tvNumber2 != null && tvNumber3 != null && tvNumber4 != null && tvNumber5 != null) {
                // Total 12345 puts 5 in tvNumber5 and 1 in tvNumber1. Only the last five digits
                // appear, so 123456 shows as 23456.
                tvNumber5.setText(premium % 10 + "");
                premium /= 10;
                tvNumber4.setText(premium % 10 + "");
                premium /= 10;
                tvNumber3.setText(premium % 10 + "");
                premium /= 10;
                tvNumber2.setText(premium % 10 + "");
                premium /= 10;
                tvNumber1.setText(premium % 10 + "");
            }

            // Shows the user at currentPremiumUser, loading the avatar with the ninja drawable as
            // the placeholder until the image arrives.
            PremiumUser.User user = premiumUser.getUsers().get(currentPremiumUser);
            if(ivAvatarPremium != null) {
                RequestBuilder<Drawable> builder = Glide.with(getActivity()).load(user.getImage())
                        .placeholder(R.drawable.ic_ninja);
                builder.into(ivAvatarPremium);
            }
            if(tvUserPremium != null) tvUserPremium.setText(user.getName());
        }
    }

    private void setTextSaving(int sale, TextView tv) {
        try {
            // getString throws IllegalStateException when the fragment is no longer attached; the
            // label is then simply left as it was.
            String str = getString(R.string.saving);
            tv.setText(String.format(str, sale));
        } catch (IllegalStateException ignored) {}
    }

    private void setOldPrice(String priceMocros, TextView tv) {
        tv.setText(priceMocros);
        // Adds the strike-through flag while keeping the view's existing paint flags.
        tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private void setSaleOffText(String saleOff, String date, TextView tv, boolean premium) {
        try {
            String color = "yellow";
            if(!premium) {
                // Non-premium plans use white or black to match night mode; the one-time premium
                // plan always uses yellow.
                color = preferenceHelper.isNightMode() ? "white" : "black";
            }
            // Builds HTML such as "Sale: -20%   Date: …", with the percent enlarged and bold,
            // followed by the date from the sale data.
            tv.setText(Html.fromHtml(getString(R.string.sale) + ": <font color=" + color + "><big><b>-" + saleOff + "%</b></big></font>&nbsp;&nbsp;&nbsp;" + getString(R.string.date) + ": " + date));
        } catch (IllegalStateException ignored) {}
    }

    private void expanedBottomSheet() {
        // The peek height can only be set once the dialog is shown, because the
        // design_bottom_sheet container exists only then; this registers that work as the show
        // listener.
        if(getDialog() == null || getActivity() == null) return;
        getDialog().setOnShowListener(dialogInterface -> {
            if(!isSafe()) return;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                CoordinatorLayout coordinator = (CoordinatorLayout) bottomSheet.getParent();
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                // For example, a 2000-pixel-tall display gives a peek of 1600 pixels unless the
                // sheet is full screen.
                behavior.setPeekHeight(!isFullScreen ? height * 4 / 5 : height);
                // Asks the parent of the coordinator to lay out again, so the new peek height is
                // applied at once.
                coordinator.getParent().requestLayout();
            }
        });
    }

    private void setDataIndicator(AdsInHouse inHouse) {
        // Cleared first, so that each sale-off update replaces the page list rather than adding to
        // it.
        fragments.clear();
        if(inHouse != null) {
            boolean isUserPremium = preferenceHelper.getUserData().isUserPremium();
            // The sale page comes first and appears only for non-premium users while the ad data
            // marks a sale, so the carousel holds either 5 or 6 pages.
            if(!isUserPremium
                    && inHouse.getAds() != null
                    && inHouse.getAds().isSale()) {
                ReviewPremiumFragment saleFragment = ReviewPremiumFragment.newInstance(0);
                saleFragment.setSaleOff(inHouse);
                fragments.add(saleFragment);
            }
        }

        fragments.add(ReviewPremiumFragment.newInstance(1));
        fragments.add(ReviewPremiumFragment.newInstance(2));
        fragments.add(ReviewPremiumFragment.newInstance(3));
        fragments.add(ReviewPremiumFragment.newInstance(4));
        fragments.add(ReviewPremiumFragment.newInstance(5));

        // A new adapter is created on every call because the list of pages may have changed
        // length.
        mPageAdapter = new PagerIndicatorReviewAdapter(getChildFragmentManager(), fragments);
        viewPagerPremium.setAdapter(mPageAdapter);
        setupViewPager();
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops onFinish from restarting the loop and updating views after the
        // fragment is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Each call starts a new timer and replaces the timer field.
     */
    private void setupViewPager() {
        setupAutoPager();

        pageIndicatorView.setViewPager(viewPagerPremium);

        // Pauses auto-advance while a finger is down and restarts the five-second countdown on
        // release, so the timer does not fight a manual swipe.
        viewPagerPremium.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    timer.cancel();
                    break;
                case MotionEvent.ACTION_UP:
                    timer.start();
                    break;
            }

            // Returning false leaves the event unconsumed, so the ViewPager still performs the
            // swipe itself.
            return false;
        });

        viewPagerPremium.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The indicator index is reduced modulo the page count, so it stays within the
                // indicator's range.
                pageIndicatorView.setSelection(i % fragments.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void showAlertLogin() {
        // Shown only when a purchase option is tapped without a stored token; confirming the alert
        // opens SignInActivity.
        if(!isSafe()) return;
        try {
            AlertHelper.showTipAlert(requireContext(), R.drawable.alert, getString(R.string.login_to_sync_vip_title),
                    getString(R.string.login_to_sync_vip_desc), () -> requireContext().startActivity(new Intent(requireContext(), SignInActivity.class)));
        } catch (IllegalStateException ignored) {}
    }

    private void setupAutoPager() {
        // Ticks are ignored; the only work happens every five seconds in onFinish, which starts
        // the same timer again and so forms an endless loop.
        timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if(viewPagerPremium == null) return; // the view may already be gone when the timer fires

                // Reads the pager's actual position first, so a manual swipe is continued from
                // rather than overwritten; from the last of 6 pages it wraps back to 0.
                currentPage = viewPagerPremium.getCurrentItem();
                currentPage++;
                if(currentPage == fragments.size()) {
                    currentPage = 0;
                }
                try {
                    viewPagerPremium.setCurrentItem(currentPage, true);
                } catch (OutOfMemoryError | IllegalStateException ignored) {

                }

                // The user showcase moves forward together with the carousel and wraps to the
                // first user. The displayed total rises by one on each tick, independently of the
                // fetched value.
                if(premiumUser != null) {
                    currentPremiumUser++;
                    if(currentPremiumUser >= premiumUser.getUsers().size()) currentPremiumUser = 0;

                    currentPremiumTotal++;

                    updatePremiumUser();
                }

                timer.start();
            }
        }.start();
    }

    @OnClick({R.id.layout_sub12, R.id.layout_sub3, R.id.layout_premium, R.id.btn_upgrade, R.id.btn_close})
    void onClick(View view) {
        AnimationHelper.ScaleAnimation(view, () -> {
            // The click is handled only after the 0.96 scale animation ends, so the fragment and
            // view model are checked again at that point.
            if(!isSafe() || billingViewModel == null || getActivity() == null) return;
            int i = view.getId();
            // Taken from the LiveData's current value, which is null until billing has delivered a
            // list, and the purchase cases then do nothing.
            List<SkuDetails> skuList = billingViewModel.getSkuListLiveData().getValue();
            if(i == R.id.btn_close) {
                try {
                    dismiss();
                } catch (IllegalStateException ignored) {}
            }
            else if(i == R.id.btn_upgrade) {
                EventBus.getDefault().post(new EventSettingsHelper(EventBusState.UPGRADE_PREMIUM));
                trackerEvent("more", "premium", "clicked");
            }
            else {
                // All three purchase options require a stored remember token; without one, the
                // login alert is shown and no purchase starts.
                if(preferenceHelper.getUserData().getRememberToken() == null
                        || preferenceHelper.getUserData().getRememberToken().isEmpty()) {
                    showAlertLogin();
                    return;
                }
                // Maps each layout to its fixed list position: the 12-month plan is index 1, the
                // 3-month plan index 2, and the one-time premium index 0.
                switch (view.getId()) {
                    case R.id.layout_sub12:
                        if(skuList != null && skuList.size() == 3 && billingViewModel != null) {
                            billingViewModel.purchase(getActivity(), skuList.get(1));
                        }
                        break;
                    case R.id.layout_sub3:
                        if(skuList != null && skuList.size() == 3) {
                            billingViewModel.purchase(getActivity(), skuList.get(2));
                        }
                        break;
                    case R.id.layout_premium:
                        if(skuList != null && skuList.size() == 3) {
                            billingViewModel.purchase(getActivity(), skuList.get(0));
                        }
                        break;
                }
            }
        }, 0.96f);
    }
}
