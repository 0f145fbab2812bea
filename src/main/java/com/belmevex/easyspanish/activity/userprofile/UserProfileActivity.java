/*
 * Shows the user profile screen: avatar, name, level, language, streak, a seven-day activity
 * chart, reading and word statistics, favourite counts and word totals for six levels. onCreate
 * binds the views, registers the view-model observers, fills each section, and starts background
 * AsyncTasks whose callbacks later write statistics, favourites and chart values into the views.
 * Sign-out, device sign-out and avatar changes go through UserViewModel LiveData observers that
 * change the user stored in preferenceHelper and post a USER_PROFILE event; onSettingsEvent
 * answers that event by calling updateUserProfile again. Tapping a level row imports that level's
 * words once, recorded per level in preferences, before opening the word review screen.
 */
package com.belmevex.easyspanish.activity.userprofile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.WordsReviewActivity;
import com.belmevex.easyspanish.base.BaseActivity;
import com.belmevex.easyspanish.fragment.DevicesManagerBSDF;
import com.belmevex.easyspanish.fragment.EditUserProfileDF;
import com.belmevex.easyspanish.fragment.UserDetailInformationBSDF;
import com.belmevex.easyspanish.google.admob.AdsBanner;
import com.belmevex.easyspanish.google.admob.AdsHelper;
import com.belmevex.easyspanish.google.admob.BannerEvent;
import com.belmevex.easyspanish.listener.ArrayStringCallback;
import com.belmevex.easyspanish.listener.BooleanCallback;
import com.belmevex.easyspanish.listener.DailyActiveCallback;
import com.belmevex.easyspanish.listener.IntegerCallback;
import com.belmevex.easyspanish.listener.VoidCallback;
import com.belmevex.easyspanish.model.user.User;
import com.belmevex.easyspanish.util.eventbus.EventBusState;
import com.belmevex.easyspanish.util.eventbus.EventSettingsHelper;
import com.belmevex.easyspanish.util.language.LanguageHelper;
import com.belmevex.easyspanish.util.mpchart.DailyActiveHelper;
import com.belmevex.easyspanish.util.ui.AlertHelper;
import com.belmevex.easyspanish.util.ui.AnimationHelper;
import com.belmevex.easyspanish.util.userprofile.ImportWordsHelper;
import com.belmevex.easyspanish.util.userprofile.UserAnalysticsHelper;
import com.belmevex.easyspanish.util.userprofile.UserFavoriteHelper;
import com.belmevex.easyspanish.view.progressdialog.MyProgressDialog;
import com.belmevex.easyspanish.viewmodel.BillingViewModel;
import com.belmevex.easyspanish.viewmodel.UserViewModel;
import com.facebook.login.LoginManager;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserProfileActivity extends BaseActivity implements BannerEvent {
    /**
     * Request code for SignInActivity; onActivityResult treats any other successful result that
     * carries data as a picked image.
     */
    private static final int SIGN_IN_CODE = 111;
    /**
     * Set to TYPE_DELE in onCreate and passed as the review type whenever a level row opens
     * WordsReviewActivity.
     */
    String type = "";

    /**
     * These keys go out as the "TYPE" extra to ListNewsActivity or as "WORD_REVIEW_TYPE" to
     * WordsReviewActivity.
     */
    public static String TYPE_HISTORY = "TYPE_HISTORY";
    public static String TYPE_FAVORITE = "TYPE_FAVORITE";
    public static String TYPE_READED = "TYPE_READED";
    public static String TYPE_TRANS = "TYPE_TRANS";
    public static String TYPE_DELE = "TYPE_DELE";

    @BindView(R.id.desc_favorite_news)
    TextView favoriteNews;
    @BindView(R.id.desc_favorite_word)
    TextView favoriteWord;
    @BindView(R.id.desc_analystics_news)
    TextView analysticsNews;
    @BindView(R.id.desc_analystics_time)
    TextView analysticsTime;
    @BindView(R.id.desc_analystics_trans)
    TextView analysticsTrans;
    @BindView(R.id.desc_analystics_word)
    TextView analysticsWord;
    @BindView(R.id.title_vocabulary)
    TextView tvVocabulary;
    @BindView(R.id.title_level_1)
    TextView tvTitleLevel1;
    @BindView(R.id.desc_level_1)
    TextView tvDescLevel1;
    @BindView(R.id.title_level_2)
    TextView tvTitleLevel2;
    @BindView(R.id.desc_level_2)
    TextView tvDescLevel2;
    @BindView(R.id.title_level_3)
    TextView tvTitleLevel3;
    @BindView(R.id.desc_level_3)
    TextView tvDescLevel3;
    @BindView(R.id.title_level_4)
    TextView tvTitleLevel4;
    @BindView(R.id.desc_level_4)
    TextView tvDescLevel4;
    @BindView(R.id.title_level_5)
    TextView tvTitleLevel5;
    @BindView(R.id.desc_level_5)
    TextView tvDescLevel5;
    @BindView(R.id.title_level_6)
    TextView tvTitleLevel6;
    @BindView(R.id.desc_level_6)
    TextView tvDescLevel6;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_crowns)
    ImageView ivCrowns;
    @BindView(R.id.ic_edit)
    ImageView ivEdit;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_language)
    TextView tvLanguage;
    @BindView(R.id.tv_streak)
    TextView tvStreak;
    @BindView(R.id.tv_sign_in_out)
    TextView tvSignInOut;
    @BindView(R.id.tv_device_manager)
    TextView tvDeviceManager;
    @BindView(R.id.chart1)
    LineChart chart;
    @BindView(R.id.container_ad_view)
    LinearLayout containerAdView;

    private BillingViewModel billingViewModel;
    private MyProgressDialog myProgressDialog;
    private UserDetailInformationBSDF userDetailInformationBSDF;
    private DevicesManagerBSDF devicesManagerBSDF;
    private UserViewModel userViewModel;
    private EditUserProfileDF editUserProfileDF;
    /**
     * Rebuilt in every onStart; both sign-out handlers pass it to the Google sign-out call.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * Creates and connects a fresh Google client that requests the email scope, so the logout
     * handlers always have a client to sign out through.
     */
    @Override
    protected void onStart() {
        super.onStart();
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested before setContentView inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_user_profile);
        ButterKnife.bind(this);
        // Assigned before any click listener can run, so each level tap passes a set review type.
        type = TYPE_DELE;
        setupViewModel();
        updateUserProfile();
        // The streak count comes from preferences and is shown in bold under the label through
        // Html.fromHtml.
        tvStreak.setText(Html.fromHtml("Streak \uD83D\uDD25<br><br><b>" + preferenceHelper.getStreak() + "</b>"));

        // configure the chart
        chart.setBackgroundColor(Color.TRANSPARENT);
        // The chart is display-only: touch, drag, scaling and pinch zoom are all turned off, and
        // the description is hidden.
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setGridColor(Color.TRANSPARENT);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.setGridColor(Color.TRANSPARENT);
        leftAxis.setEnabled(false);
        // The fill formatter in setData reads this minimum, so the shaded area always reaches down
        // to zero.
        leftAxis.setAxisMinimum(0f);

        chart.animateX(500);
        chart.getLegend().setForm(Legend.LegendForm.LINE);

        // Truncates the current time to local midnight; setData uses it as the anchor for the
        // weekday labels and passes its millis to the background query.
        final Calendar cal = Calendar.getInstance();
        Date currentLocalTime = new Date();
        cal.setTime(currentLocalTime);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        setData(7, cal);

        // Expects at least four texts, in the order news read, translations, words, time on app;
        // an empty list leaves the placeholders untouched.
        ArrayStringCallback analysticsCallback = texts -> {
            if (texts.isEmpty()) return;
            analysticsNews.setText(texts.get(0));
            analysticsTrans.setText(texts.get(1));
            analysticsWord.setText(texts.get(2));
            analysticsTime.setText(texts.get(3));
        };
        // The time spent in the app is formatted here and sent with the user id as the second task
        // argument, so the callback can return it as the fourth text.
        String timeOnApp = convertTimeOnApp(preferenceHelper.getTimeOnApp());
        new UserAnalysticsHelper(analysticsCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(preferenceHelper.getUserData().getId()), timeOnApp);

        // Expects at least two texts, favourite news then favourite words; an empty list changes
        // nothing.
        ArrayStringCallback favoriteCallback = texts -> {
            if (texts.isEmpty()) return;
            favoriteNews.setText(texts.get(0));
            favoriteWord.setText(texts.get(1));
        };
        new UserFavoriteHelper(favoriteCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // The banner is tied to this activity's lifecycle and placed in containerAdView.
        adsBanner = new AdsBanner(this, getLifecycle());
        adsBanner.createBanner(containerAdView, false);

        setupVocabulary();
    }

    /**
     * Fills six rows labelled A1 to C2, each prefixed with the learning-level label, with word
     * counts for the current learning mode.
     */
    private void setupVocabulary() {
        int learningMode = preferenceHelper.getLearningMode();
        String levelText = preferenceHelper.getLearningLevelLabel();
        tvVocabulary.setText(levelText + " " + getString(R.string.word).toLowerCase());

        seTextForVocabularyDesc(tvTitleLevel1, tvDescLevel1, "A1", levelText, getTotalWord(learningMode, 1));
        seTextForVocabularyDesc(tvTitleLevel2, tvDescLevel2, "A2", levelText, getTotalWord(learningMode, 2));
        seTextForVocabularyDesc(tvTitleLevel3, tvDescLevel3, "B1", levelText, getTotalWord(learningMode, 3));
        seTextForVocabularyDesc(tvTitleLevel4, tvDescLevel4, "B2", levelText, getTotalWord(learningMode, 4));
        seTextForVocabularyDesc(tvTitleLevel5, tvDescLevel5, "C1", levelText, getTotalWord(learningMode, 5));
        seTextForVocabularyDesc(tvTitleLevel6, tvDescLevel6, "C2", levelText, getTotalWord(learningMode, 6));
    }

    /**
     * mode indexes each three-element array and level picks the array. For example mode 0, level 2
     * gives 1336, while modes 1 and 2 give 0 for every level. A level outside 1 to 6 returns 0.
     * The caller must keep mode within 0 to 2, or the array access throws.
     */
    private int getTotalWord(int mode, int level) {
        Integer[] level1 = new Integer[]{340, 0, 0};
        Integer[] level2 = new Integer[]{1336, 0, 0};
        Integer[] level3 = new Integer[]{556, 0, 0};
        Integer[] level4 = new Integer[]{794, 0, 0};
        Integer[] level5 = new Integer[]{1181, 0, 0};
        Integer[] level6 = new Integer[]{439, 0, 0};

        switch (level) {
            case 1:
                return level1[mode];
            case 2:
                return level2[mode];
            case 3:
                return level3[mode];
            case 4:
                return level4[mode];
            case 5:
                return level5[mode];
            case 6:
                return level6[mode];
            default:
                return 0;
        }
    }

    /**
     * Prefixes the CEFR tag with the level label for the title, and shows the count as plain text.
     */
    private void seTextForVocabularyDesc(TextView title, TextView desc, String levelSupported, String levelText, int count) {
        title.setText(levelText + " " + levelSupported);
        desc.setText(count + "");
    }

    /**
     * The body is empty; onAdsmobEvent still calls it with 0 after hiding the banner.
     */
    @Override
    public void updateContentViewWithBanner(int heightOfAds) {

    }


    /**
     * Each observer is bound to this activity as lifecycle owner, so responses only reach these
     * handlers while the activity is alive. finalUserViewModel refers to the same instance as
     * userViewModel.
     */
    private void setupViewModel() {
        userViewModel = UserViewModel.Companion.newInstance(this);

        UserViewModel finalUserViewModel = userViewModel;
        userViewModel.getLoginLiveData().observe(this, this::onUserDataChange);

        finalUserViewModel.getLogOutResponseLiveData().observe(this, this::onLogoutResponse);
        finalUserViewModel.getLogOutAllResponseLiveData().observe(this, this::onLogoutAllResponse);

        billingViewModel = BillingViewModel.Companion.newInstance(this);
    }

    /**
     * Dismisses any progress dialog that is showing, such as the one opened for an avatar upload,
     * and shows an error toast when the user data is null. Does nothing once the activity is
     * finishing.
     */
    private void onUserDataChange(User userData) {
        if (isFinishing()) return;
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        if (userData == null) {
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The literal "false" means failure. "true", or a value equal to this device's id, means this
     * device was signed out, so the stored user is cleared and Google and billing state are reset.
     * Any other value is taken as another device's id and only removed from the stored device
     * list; for example "abc" with local id "xyz" keeps the user signed in. Each non-failure value
     * then posts USER_PROFILE to refresh the header.
     */
    private void onLogoutAllResponse(String response) {
        if (response.equals("false")) {
            Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.sign_out_success), Toast.LENGTH_LONG).show();
            if (response.equals("true") || response.equals(preferenceHelper.getDeviceId())) {
                preferenceHelper.setUserData(null);
                Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                billingViewModel.restore(false);
            } else {
                User userData = preferenceHelper.getUserData();
                // The stored list may be null; it is then written back unchanged as null.
                List<String> deviceIds = userData.getDeviceId();
                if (deviceIds != null) {
                    deviceIds.remove(response);
                }
                userData.setDeviceId(deviceIds);
                preferenceHelper.setUserData(userData);
            }
            EventBus.getDefault().post(new EventSettingsHelper(EventBusState.USER_PROFILE));
        }
    }

    /**
     * On success this clears the stored user, signs out of Google and Facebook, restores billing
     * with false and posts the refresh event, in that order. An IllegalStateException from any of
     * these calls is swallowed, and the steps after the throwing call are skipped.
     */
    private void onLogoutResponse(Boolean isSuccessful) {
        if (isSuccessful) {
            try {
                preferenceHelper.setUserData(null);
                Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                LoginManager.getInstance().logOut();
                billingViewModel.restore(false);
                EventBus.getDefault().post(new EventSettingsHelper(EventBusState.USER_PROFILE));
            } catch (IllegalStateException ignored) {
            }
        } else {
            Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAdsmobEvent(AdsHelper adsHelper) {
        super.onAdsmobEvent(adsHelper);
        // Only the REMOVE_ADS state hides the banner container; other states leave it as it is.
        if (adsHelper.getState() == AdsHelper.State.REMOVE_ADS) {
            containerAdView.setVisibility(View.GONE);
            updateContentViewWithBanner(0);
        }
    }

    /**
     * Logs out only if a remember token is stored. The completion callback posts true to the
     * logout LiveData, which drives onLogoutResponse. With no token, confirming does nothing.
     */
    private void showConfirmDialogSignOut() {
        AlertHelper.showYesNoAlert(this, R.drawable.question, getString(R.string.sign_out),
                getString(R.string.sign_out_confirm), () -> {
                    User userData = preferenceHelper.getUserData();
                    if (userData != null && userData.getRememberToken() != null) {
                        String token = userData.getRememberToken();
                        userViewModel.logout(token, () -> userViewModel.getLogOutResponseLiveData().postValue(true));
                    }
                }, null);
    }

    /**
     * The device id goes to logoutAll, and an empty id is passed as is. The result arrives later
     * through the logout-all LiveData as a string handled by onLogoutAllResponse.
     */
    private void showConfirmDialogSignoutAll(String deviceId) {
        AlertHelper.showYesNoAlert(this, R.drawable.question, getString(R.string.sign_out),
                getString(R.string.sign_out_confirm), () -> {
                    userViewModel.logoutAll(preferenceHelper.getUserData().getRememberToken(), deviceId);
                }, null);
    }

    /**
     * Each action runs in the callback of a 0.96 scale animation on the tapped view, so it starts
     * only after the animation.
     */
    @OnClick({R.id.iv_avatar, R.id.tv_user_name, R.id.tv_sign_in_out, R.id.tv_device_manager})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sign_in_out:
                AnimationHelper.ScaleAnimation(tvSignInOut, () -> {
                    // The button text, set by updateUserProfile, decides the action. "Sign in"
                    // opens SignInActivity for a result with TYPE 0. Otherwise the same
                    // confirm-then-logout flow as showConfirmDialogSignOut runs.
                    if (tvSignInOut.getText().equals(getString(R.string.sign_in))) {
                        Intent intent = new Intent(this, SignInActivity.class);
                        intent.putExtra("TYPE", 0);
                        startActivityForResult(intent, SIGN_IN_CODE);
                    } else {
                        AlertHelper.showYesNoAlert(this, R.drawable.question, getString(R.string.sign_out),
                                getString(R.string.sign_out_confirm), () -> {
                                    User userData = preferenceHelper.getUserData();
                                    if (userData != null && userData.getRememberToken() != null) {
                                        String token = userData.getRememberToken();
                                        userViewModel.logout(token, () -> userViewModel.getLogOutResponseLiveData().postValue(true));
                                    }
                                }, null);
                    }
                }, 0.96f);
                break;
            case R.id.tv_user_name:
                AnimationHelper.ScaleAnimation(tvUserName, new VoidCallback() {
                    @Override
                    public void execute() {
                        // Without a remember token the user counts as anonymous, and the tap is
                        // forwarded to the sign-in button, whose text then reads sign in.
                        if (preferenceHelper.getUserData().getRememberToken() == null) {
                            tvSignInOut.performClick();
                        } else {
                            userDetailInformationBSDF = new UserDetailInformationBSDF();
                            userDetailInformationBSDF.show(getSupportFragmentManager(), userDetailInformationBSDF.getTag());
                        }
                    }
                }, 0.96f);
                break;
            case R.id.iv_avatar:
                AnimationHelper.ScaleAnimation(ivAvatar, new VoidCallback() {
                    @Override
                    public void execute() {
                        if (preferenceHelper.getUserData().getRememberToken() == null) {
                            tvSignInOut.performClick();
                        } else {
                            userDetailInformationBSDF = new UserDetailInformationBSDF();
                            userDetailInformationBSDF.show(getSupportFragmentManager(), userDetailInformationBSDF.getTag());
                        }
                    }
                }, 0.96f);
                break;
            case R.id.tv_device_manager:
                AnimationHelper.ScaleAnimation(tvDeviceManager, new VoidCallback() {
                    @Override
                    public void execute() {
                        devicesManagerBSDF = new DevicesManagerBSDF();
                        // The picker's device id chooses the flow. This device's id gives a normal
                        // logout, another non-empty id logs out that device, and null or empty
                        // calls logoutAll with an empty id. equals on a null id returns false, so
                        // null falls to the later branches. The callback returns null.
                        devicesManagerBSDF.showDeviceManagerDialog(getSupportFragmentManager(), (deviceId) -> {
                            if (preferenceHelper.getDeviceId().equals(deviceId)) {
                                showConfirmDialogSignOut();
                            } else if (deviceId != null && !deviceId.isEmpty()) {
                                showConfirmDialogSignoutAll(deviceId);
                            } else {
                                showConfirmDialogSignoutAll("");
                            }
                            return null;
                        });
                    }
                }, 0.96f);
                break;
        }
    }

    /**
     * Always draws count zero-valued points with weekday labels first. Only when the chart has no
     * dataset yet does it build the styled dataset and start DailyActiveHelper. When a dataset
     * already exists it only swaps in the zero values, and no fetch is started.
     */
    private void setData(int count, Calendar calendar) {
        final ArrayList<Entry> yVals1 = new ArrayList<>();
        ArrayList<String> xAxisLabel = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("EEEEE");
        long start = calendar.getTimeInMillis();
        for (int i = 0; i < count; i++) {
            // Index 6 lands on today and index 0 on six days earlier, so with count 7 the labels
            // cover the last week ending today; calendar holds today's midnight, so each label
            // falls on a midnight.
            Calendar day = (Calendar) calendar.clone();
            day.add(Calendar.DAY_OF_YEAR, -(6 - i));
            xAxisLabel.add(sdf.format(day.getTime()));
            yVals1.add(new Entry(i, 0f, null));
        }
        // With every value at zero, a maximum of 1 keeps the flat line at the bottom of the chart.
        chart.getAxisLeft().setAxisMaximum(1f);
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xAxisLabel));
        LineDataSet set1;

        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            set1.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset
            set1 = new LineDataSet(yVals1, null);

            set1.setDrawIcons(false);

            // draw dashed line
            set1.enableDashedLine(10f, 5f, 0f);

            // accent-coloured lines and points
            int colorAccent = getResources().getColor(R.color.colorAccent);
            // Line and point colours both come from colorAccent.
            set1.setColor(colorAccent);
            set1.setCircleColor(colorAccent);

            // line thickness and point size
            set1.setLineWidth(0.8f);
            set1.setCircleRadius(2f);

            // draw points as solid circles
            set1.setDrawCircleHole(false);

            // customize legend entry
            set1.setFormLineWidth(1f);
            // The legend dash uses the same 10-on, 5-off pattern as the line, so the legend
            // matches the plotted series.
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(12f);

            // text size of values
            set1.setValueTextSize(9f);

            // draw selection line as dashed
            set1.enableDashedHighlightLine(10f, 5f, 0f);

            // set the filled area
            set1.setDrawFilled(true);
            // Fills down to the left-axis minimum, which onCreate fixes at 0.
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });

            // set color of filled area
            if (Utils.getSDKInt() >= 18) {
                // drawables only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_chart);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            // set data
            chart.setData(data);

            // data1 must hold at least count values, where index i matches the label built for the
            // same day. The axis maximum is the largest value plus one, so the peak never touches
            // the top; a peak of 4 gives an axis from 0 to 5. Labels are rebuilt from the same
            // midnight anchor.
            DailyActiveCallback chartCallback = data1 -> {
                final ArrayList<Entry> yVals = new ArrayList<>();
                ArrayList<String> xAxis = new ArrayList<>();
                float max = 0;
                for (int i = 0; i < count; i++) {
                    float val = data1.get(i);
                    if (max < val) {
                        max = val;
                    }
                    Calendar day = (Calendar) calendar.clone();
                    day.add(Calendar.DAY_OF_YEAR, -(6 - i));
                    xAxis.add(sdf.format(day.getTime()));
                    yVals.add(new Entry(i, val, null));
                }

                chart.getAxisLeft().setAxisMaximum(max + 1f);
                chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xAxis));

                LineDataSet update;
                // The dataset was created in this same branch before the task started, so this
                // check only fails if the chart's data was replaced in the meantime.
                if (chart.getData() != null &&
                        chart.getData().getDataSetCount() > 0) {
                    update = (LineDataSet) chart.getData().getDataSetByIndex(0);
                    update.setValues(yVals);
                    update.notifyDataSetChanged();
                    chart.getData().notifyDataChanged();
                    chart.notifyDataSetChanged();
                }
            };

            // The midnight millis tell the task which seven days to count.
            new DailyActiveHelper(chartCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, start);
        }
    }

    /**
     * A non-null remember token means signed in. The stored user must not be null, because it is
     * read without a check both here and for the crown.
     */
    private void updateUserProfile() {
        User user = preferenceHelper.getUserData();
        int position = preferenceHelper.getCurrentLanguagePosition();
        // The stored position selects a row of the language table, and its flag and name columns
        // are shown together.
        String[] language = LanguageHelper.LIST_LANGUAGE[position];
        tvLanguage.setText(language[LanguageHelper.COL_FLAG] + " " + language[LanguageHelper.COL_NAME]);
        if (user.getRememberToken() != null) {
            if (user.getImage() != null) {
                Glide.with(this).load(user.getImage()).into(ivAvatar);
            }
            // The level is stored as a numeric string. A missing value, or one outside 1 to 6,
            // becomes 1; for example "9" shows level 1.
            Integer levelDELE = user.getLevelDELE() != null ? Integer.valueOf(user.getLevelDELE()) : 1;
            if (levelDELE < 1 || levelDELE > 6) {
                levelDELE = 1;
            }

            tvLevel.setText(preferenceHelper.getLearningLevelLabel() + " " + preferenceHelper.getTextEquivalentLevel(levelDELE));
            tvLevel.setVisibility(View.VISIBLE);
            ivEdit.setVisibility(View.VISIBLE);

            tvSignInOut.setText(getString(R.string.sign_out));
            tvUserName.setText(user.getName());
        } else {
            // Anonymous users get a placeholder avatar. INVISIBLE, unlike GONE, hides the level
            // and edit icon while keeping their space in the layout.
            Glide.with(this).load(R.drawable.ic_ninja).into(ivAvatar);
            tvLevel.setVisibility(View.INVISIBLE);
            ivEdit.setVisibility(View.INVISIBLE);
            tvSignInOut.setText(getString(R.string.sign_in));
            tvUserName.setText(getString(R.string.anonymous));
        }

        // The premium crown is set whether or not the user is signed in.
        ivCrowns.setVisibility(preferenceHelper.getUserData().isUserPremium() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Only RESULT_OK results are handled. A sign-in result just posts USER_PROFILE so the header
     * refreshes. Any other request with data is treated as a picked image: it is decoded, scaled
     * to 100 by 100 without keeping its aspect ratio, PNG-encoded, Base64-encoded and sent with
     * editAvatar while a progress dialog shows. onUserDataChange is the shown code that dismisses
     * a showing dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == SIGN_IN_CODE) {
                EventBus.getDefault().post(new EventSettingsHelper(EventBusState.USER_PROFILE));
            } else {
                if (data != null) {
                    Uri imageUri = data.getData();
                    Bitmap bitmap = null;
                    try (InputStream input = getContentResolver().openInputStream(imageUri)) {
                        Bitmap decodeBitmap = BitmapFactory.decodeStream(input);
                        int reWidth = 100, reHeight = 100;
                        bitmap = Bitmap.createScaledBitmap(decodeBitmap, reWidth, reHeight, false);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value does not reduce the image.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 20, baos);
                        byte[] imageBytes = baos.toByteArray();
                        // Base64.DEFAULT wraps its output with line breaks, and these are removed
                        // so the avatar is sent as one unbroken string.
                        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT).replaceAll("\n", "");
                        showProgressAlert();
                        userViewModel.editAvatar(encodedImage);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Every listed view first plays the scale animation, and then its id routes to a level import,
     * a news list, a word review or the profile editor.
     */
    @OnClick({
            R.id.ic_edit,
            R.id.layout_analystics_news,
            R.id.layout_analystics_word,
            R.id.layout_analystics_trans,
            R.id.layout_favorite_news,
            R.id.layout_favorite_word,
            R.id.layout_level_1,
            R.id.layout_level_2,
            R.id.layout_level_3,
            R.id.layout_level_4,
            R.id.layout_level_5,
            R.id.layout_level_6,
    })
    void click(View view) {
        AnimationHelper.ScaleAnimation(view, new VoidCallback() {
            @Override
            public void execute() {
                switch (view.getId()) {
                    case R.id.layout_level_1:
                        checkNeedImportHSKOrTOCFL(1);
                        break;
                    case R.id.layout_level_2:
                        checkNeedImportHSKOrTOCFL(2);
                        break;
                    case R.id.layout_level_3:
                        checkNeedImportHSKOrTOCFL(3);
                        break;
                    case R.id.layout_level_4:
                        checkNeedImportHSKOrTOCFL(4);
                        break;
                    case R.id.layout_level_5:
                        checkNeedImportHSKOrTOCFL(5);
                        break;
                    case R.id.layout_level_6:
                        checkNeedImportHSKOrTOCFL(6);
                        break;
                    case R.id.layout_analystics_news:
                        startListNewsActivity(TYPE_READED);
                        break;
                    case R.id.layout_analystics_word:
                        startWordsReviewActivity(UserProfileActivity.TYPE_HISTORY, 0);
                        break;
                    case R.id.layout_analystics_trans:
                        startListNewsActivity(TYPE_TRANS);
                        break;
                    case R.id.layout_favorite_news:
                        startListNewsActivity(TYPE_FAVORITE);
                        break;
                    case R.id.layout_favorite_word:
                        startWordsReviewActivity(UserProfileActivity.TYPE_FAVORITE, 0);
                        break;
                    case R.id.ic_edit:
                        showAlertEditProfile();
                        break;
                }
            }
        }, 0.96f);
    }

    /**
     * Turns milliseconds into "Xh Ym" once at least an hour has passed, and into "Ym Zs"
     * otherwise. For example 3,725,000 ms gives hour 1, minute 2, so "1h 2m", while 125,000 ms
     * gives "2m 5s". Seconds are dropped once hours are shown.
     */
    private String convertTimeOnApp(long onApp) {
        long second = (onApp / 1000) % 60;
        long minute = (onApp / (1000 * 60)) % 60;
        long hour = onApp / (1000 * 60 * 60);
        if (hour > 0) {
            return String.format("%dh %dm", hour, minute);
        } else {
            return String.format("%dm %ds", minute, second);
        }
    }

    private void startListNewsActivity(String type) {
        Intent intent = new Intent(this, ListNewsActivity.class);
        intent.putExtra("TYPE", type);
        startActivity(intent);
    }

    /**
     * History and favourite reviews pass level 0; level rows pass 1 to 6.
     */
    private void startWordsReviewActivity(String type, int level) {
        Intent intent = new Intent(this, WordsReviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WORD_REVIEW_TYPE", type);
        bundle.putInt("WORD_REVIEW_LEVEL", level);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * A level already marked as imported opens its review at once. Otherwise a progress dialog
     * tracks ImportWordsHelper, which gets the level and its expected word total. Progress is
     * shown as a percentage of that total, so 170 of 340 words shows 50. On success the level is
     * marked as imported, the dialog is closed if the activity is still alive, and the review
     * opens. On failure the dialog switches to its failed state. An IllegalArgumentException
     * inside the result callback is swallowed.
     */
    private void checkNeedImportHSKOrTOCFL(int level) {
        boolean isImported = preferenceHelper.isImportWordHSKOrTOCFL(level);
        if (isImported) {
            startWordsReviewActivity(type, level);
            return;
        }
        showProgressAlert();
        VoidCallback startImportCallback = () -> myProgressDialog.importJLPTLevel(level);
        IntegerCallback importingCallback = progress -> {
            int total = getTotalWord(preferenceHelper.getLearningMode(), level);
            myProgressDialog.updateProgress(progress * 100 / total);
        };
        BooleanCallback successCallback = isSuccess -> {
            try {
                if (isSuccess) {
                    preferenceHelper.setImportedHSKOrTOCFL(level, true);
                    if (!isFinishing() && !isDestroyed()) {
                        myProgressDialog.dismiss();
                    }
                    startWordsReviewActivity(type, level);
                } else {
                    myProgressDialog.importJLPTFailed(level);
                }
            } catch (IllegalArgumentException ignored) {
            }
        };
        new ImportWordsHelper(this, startImportCallback, importingCallback, successCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, level, getTotalWord(preferenceHelper.getLearningMode(), level));
    }

    /**
     * Each call creates and shows a new non-cancelable dialog and replaces the field, so the
     * callbacks always act on the most recently shown dialog. The text colour is set only after
     * show.
     */
    private void showProgressAlert() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            myProgressDialog = new MyProgressDialog(this, R.style.AppTheme_AlertTheme);
        } else {
            myProgressDialog = new MyProgressDialog(this);
        }
        myProgressDialog.setCancelable(false);
        myProgressDialog.show();
        myProgressDialog.setTextColor();
    }

    /**
     * A new editor fragment is shown under the tag "edit_user_profile" on each tap.
     */
    private void showAlertEditProfile() {
        editUserProfileDF = EditUserProfileDF.newInstance();
        editUserProfileDF.show(getSupportFragmentManager(), "edit_user_profile");
    }

    /**
     * USER_PROFILE events, posted by the sign-in result and the logout handlers, redraw the header
     * from preferences. A language change restarts the activity through resetActivity.
     */
    @Override
    public void onSettingsEvent(EventSettingsHelper event) {
        super.onSettingsEvent(event);
        if (event.getStateChange() == EventBusState.USER_PROFILE) {
            updateUserProfile();
        } else if (event.getStateChange() == EventBusState.CHANGED_LANGUAGE) {
            resetActivity();
        }
    }
}
