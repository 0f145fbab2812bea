/*
 * Connects a SettingsDetailFragment to its inflated layout. The constructor looks up each required
 * view by id and stores it in a field of the fragment, and it routes ten clickable views to the
 * fragment's single onClick. It then copies four colors and four strings from resources into
 * fields. unbind must follow the constructor and run only once: it nulls every view field the
 * constructor set and detaches the click listeners recorded in clickViews.
 */
package com.belmevex.easyspanish.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.belmevex.easyspanish.R;
import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds the views, resources and clicks of SettingsDetailFragment by hand, as ButterKnife.bind expects of a
 * SettingsDetailFragment_ViewBinding. unbind reverses it.
 */
public class SettingsDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, which is also how a second unbind is detected.
   */
  private SettingsDetailFragment target;

  /**
   * Holds every view that got a click listener, in the order of the id array, so unbind can detach
   * exactly those.
   */
  private final List<View> clickViews = new ArrayList<>();

  /**
   * source is the root in which every id is looked up, and its context resolves the colors and
   * strings at the end.
   */
  public SettingsDetailFragment_ViewBinding(final SettingsDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view is not of the given class. The layout must therefore match both ids and
    // field types.
    target.yourLanuageBtn = Utils.findRequiredViewAsType(source, R.id.your_language_btn, "field 'yourLanuageBtn'", AppCompatButton.class);
    target.underLineHighlightBtn = Utils.findRequiredViewAsType(source, R.id.underline_highlight_btn, "field 'underLineHighlightBtn'", AppCompatButton.class);
    target.notificationBtn = Utils.findRequiredViewAsType(source, R.id.notification_btn, "field 'notificationBtn'", AppCompatButton.class);
    target.fontSizeBtn = Utils.findRequiredViewAsType(source, R.id.font_size_btn, "field 'fontSizeBtn'", AppCompatButton.class);
    target.characterSpacingBtn = Utils.findRequiredViewAsType(source, R.id.character_spacing_btn, "field 'characterSpacingBtn'", AppCompatButton.class);
    target.yourNameBtn = Utils.findRequiredViewAsType(source, R.id.your_name_btn, "field 'yourNameBtn'", AppCompatButton.class);
    target.selectVoiceBtn = Utils.findRequiredViewAsType(source, R.id.select_voice_btn, "field 'selectVoiceBtn'", AppCompatButton.class);
    target.dictOfflineBtn = Utils.findRequiredViewAsType(source, R.id.dict_offline_btn, "field 'dictOfflineBtn'", AppCompatButton.class);
    // This binder adds no listener to the five SwitchCompat fields, unlike the buttons below.
    target.nightModeSC = Utils.findRequiredViewAsType(source, R.id.nightmode_sc, "field 'nightModeSC'", SwitchCompat.class);
    target.autoNightModeSC = Utils.findRequiredViewAsType(source, R.id.auto_nightmode_sc, "field 'autoNightModeSC'", SwitchCompat.class);
    target.clickHighlightSC = Utils.findRequiredViewAsType(source, R.id.clickhighlight_sc, "field 'clickHighlightSC'", SwitchCompat.class);
    target.autoScrollSC = Utils.findRequiredViewAsType(source, R.id.auto_scroll_sc, "field 'autoScrollSC'", SwitchCompat.class);
    target.autoSpeakSC = Utils.findRequiredViewAsType(source, R.id.autospeak_sc, "field 'autoSpeakSC'", SwitchCompat.class);
    target.yourLanguageIV = Utils.findRequiredViewAsType(source, R.id.your_language_iv, "field 'yourLanguageIV'", ImageView.class);
    target.underLineHighLightIV = Utils.findRequiredViewAsType(source, R.id.underline_highlight_iv, "field 'underLineHighLightIV'", ImageView.class);
    target.notificationIV = Utils.findRequiredViewAsType(source, R.id.notification_iv, "field 'notificationIV'", ImageView.class);
    target.fontSizeIV = Utils.findRequiredViewAsType(source, R.id.font_size_iv, "field 'fontSizeIV'", ImageView.class);
    target.characterSpacingIV = Utils.findRequiredViewAsType(source, R.id.character_spacing_iv, "field 'characterSpacingIV'", ImageView.class);
    target.yourNameIV = Utils.findRequiredViewAsType(source, R.id.your_name_iv, "field 'yourNameIV'", ImageView.class);
    target.nightModeIV = Utils.findRequiredViewAsType(source, R.id.nightmode_iv, "field 'nightModeIV'", ImageView.class);
    target.clickHighlightIV = Utils.findRequiredViewAsType(source, R.id.clickhighlight_iv, "field 'clickHighlightIV'", ImageView.class);
    target.selectVoiceIV = Utils.findRequiredViewAsType(source, R.id.select_voice_iv, "field 'selectVoiceIV'", ImageView.class);
    target.dictOfflineIv = Utils.findRequiredViewAsType(source, R.id.dict_offline_iv, "field 'dictOfflineIv'", ImageView.class);
    target.yourLanguageTV = Utils.findRequiredViewAsType(source, R.id.your_language_tv, "field 'yourLanguageTV'", TextView.class);
    target.underLineHighLightTV = Utils.findRequiredViewAsType(source, R.id.underline_highlight_tv, "field 'underLineHighLightTV'", TextView.class);
    target.notificationTV = Utils.findRequiredViewAsType(source, R.id.notification_tv, "field 'notificationTV'", TextView.class);
    target.fontSizeTV = Utils.findRequiredViewAsType(source, R.id.font_size_tv, "field 'fontSizeTV'", TextView.class);
    target.characterSpacingTV = Utils.findRequiredViewAsType(source, R.id.character_spacing_tv, "field 'characterSpacingTV'", TextView.class);
    target.yourNameTV = Utils.findRequiredViewAsType(source, R.id.your_name_tv, "field 'yourNameTV'", TextView.class);
    target.nightModeTV = Utils.findRequiredViewAsType(source, R.id.nightmode_tv, "field 'nightModeTV'", TextView.class);
    target.autoNightModeTV = Utils.findRequiredViewAsType(source, R.id.auto_nightmode_tv, "field 'autoNightModeTV'", TextView.class);
    target.clickHighlightTV = Utils.findRequiredViewAsType(source, R.id.clickhighlight_tv, "field 'clickHighlightTV'", TextView.class);
    target.selectVoiceTV = Utils.findRequiredViewAsType(source, R.id.select_voice_tv, "field 'selectVoiceTV'", TextView.class);
    target.dictOfflineTV = Utils.findRequiredViewAsType(source, R.id.dict_offline_tv, "field 'dictOfflineTV'", TextView.class);
    target.yourLanguageLayout = Utils.findRequiredViewAsType(source, R.id.your_language, "field 'yourLanguageLayout'", RelativeLayout.class);
    // Borders are bound as plain View through findRequiredView, which checks only that the id
    // exists and not its class.
    target.border1 = Utils.findRequiredView(source, R.id.border1, "field 'border1'");
    target.border3 = Utils.findRequiredView(source, R.id.border3, "field 'border3'");
    target.border4 = Utils.findRequiredView(source, R.id.border4, "field 'border4'");
    target.border5 = Utils.findRequiredView(source, R.id.border5, "field 'border5'");
    target.border6 = Utils.findRequiredView(source, R.id.border6, "field 'border6'");
    target.border7 = Utils.findRequiredView(source, R.id.border7, "field 'border7'");
    target.border9 = Utils.findRequiredView(source, R.id.border9, "field 'border9'");
    target.border10 = Utils.findRequiredView(source, R.id.border10, "field 'border10'");
    // Both CircleImageView fields are also in the click loop below, where the same views are found
    // again and get the listener.
    target.ivVoices = Utils.findRequiredViewAsType(source, R.id.iv_voice_settings, "field 'ivVoices'", CircleImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar_settings, "field 'ivAvatar'", CircleImageView.class);

    // All ten ids share one onClick, so the fragment must tell them apart by the clicked view's
    // id. A missing id throws before the later listeners are set.
    for (int id : new int[]{R.id.your_language_btn, R.id.underline_highlight_btn, R.id.notification_btn, R.id.font_size_btn, R.id.character_spacing_btn, R.id.your_name_btn, R.id.select_voice_btn, R.id.iv_voice_settings, R.id.dict_offline_btn, R.id.iv_avatar_settings}) {
      View view = Utils.findRequiredView(source, id, "method 'onClick'");
      clickViews.add(view);
      // DebouncingOnClickListener drops clicks that arrive before the previous one has been
      // handled, so a fast double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    // Colors and strings are resolved once from the current configuration and kept as plain
    // values. A later change of resources does not update them until a new binding is made.
    Context context = source.getContext();
    // colorTextDefault and colorTextDefaultNight are both loaded side by side; which one applies
    // is not decided here.
    target.colorWhite = ContextCompat.getColor(context, android.R.color.white);
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorTextDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.hide = context.getString(R.string.hide);
    target.easy = context.getString(R.string.easy);
    target.difficult = context.getString(R.string.difficult);
    target.turnOff = context.getString(R.string.turn_off);
  }

  /**
   * Clears only view references and listeners. The color ints and strings stay in the fragment
   * because they hold no view.
   */
  @Override
  public void unbind() {
    SettingsDetailFragment target = this.target;
    // A second call throws before touching anything, so the listener loop never runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binder drops the fragment even while the remaining fields are being
    // nulled.
    this.target = null;

    // Each of the 45 view fields set in the constructor is nulled here, so the fragment drops its
    // views once unbound.
    target.yourLanuageBtn = null;
    target.underLineHighlightBtn = null;
    target.notificationBtn = null;
    target.fontSizeBtn = null;
    target.characterSpacingBtn = null;
    target.yourNameBtn = null;
    target.selectVoiceBtn = null;
    target.dictOfflineBtn = null;
    target.nightModeSC = null;
    target.autoNightModeSC = null;
    target.clickHighlightSC = null;
    target.autoScrollSC = null;
    target.autoSpeakSC = null;
    target.yourLanguageIV = null;
    target.underLineHighLightIV = null;
    target.notificationIV = null;
    target.fontSizeIV = null;
    target.characterSpacingIV = null;
    target.yourNameIV = null;
    target.nightModeIV = null;
    target.clickHighlightIV = null;
    target.selectVoiceIV = null;
    target.dictOfflineIv = null;
    target.yourLanguageTV = null;
    target.underLineHighLightTV = null;
    target.notificationTV = null;
    target.fontSizeTV = null;
    target.characterSpacingTV = null;
    target.yourNameTV = null;
    target.nightModeTV = null;
    target.autoNightModeTV = null;
    target.clickHighlightTV = null;
    target.selectVoiceTV = null;
    target.dictOfflineTV = null;
    target.yourLanguageLayout = null;
    target.border1 = null;
    target.border3 = null;
    target.border4 = null;
    target.border5 = null;
    target.border6 = null;
    target.border7 = null;
    target.border9 = null;
    target.border10 = null;
    target.ivVoices = null;
    target.ivAvatar = null;

    // Detaching the anonymous listeners, which hold the target, frees the views from the fragment.
    for (View view : clickViews) view.setOnClickListener(null);
    // Emptied so the binder itself holds no views afterward.
    clickViews.clear();
  }
}
