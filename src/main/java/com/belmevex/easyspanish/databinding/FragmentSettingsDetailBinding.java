/*
 * Holds typed references to the views of the settings detail layout, so callers can reach each
 * row's container, icon, switch or button, and label without repeated lookups. Either inflate
 * overload inflates the layout, optionally adds it to a parent, and hands the root to bind; bind
 * can also be called directly on a view that is already inflated. bind resolves each required
 * child by resource ID in a fixed order, then passes all of them to the private constructor, which
 * stores them in final fields. The root must be a NestedScrollView and every listed child must be
 * present, or bind throws instead of returning.
 */
package com.belmevex.easyspanish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyspanish.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ViewBinding so generic code can call getRoot; each instance belongs to one inflated
 * view tree, and its fields never change after construction.
 */
public final class FragmentSettingsDetailBinding implements ViewBinding {
  /**
   * Top of the bound tree, narrowed to NestedScrollView by the cast in bind; kept private and
   * exposed only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Only a switch and a label are bound for the automatic night mode setting, with no row
   * container or icon, unlike the other switch rows such as autoScroll or nightmode.
   */
  @NonNull
  public final SwitchCompat autoNightmodeSc;

  @NonNull
  public final TextView autoNightmodeTv;

  /**
   * Switch rows follow one pattern: a RelativeLayout container, an ImageView icon, a SwitchCompat
   * toggle and a TextView label, as with autoScroll, autoScrollIv, autoScrollSc and autoScrollTv.
   */
  @NonNull
  public final RelativeLayout autoScroll;

  @NonNull
  public final ImageView autoScrollIv;

  @NonNull
  public final SwitchCompat autoScrollSc;

  @NonNull
  public final TextView autoScrollTv;

  /**
   * Comes from the camel case ID autoSpeakLayout, whereas its icon, switch and label come from
   * autospeak_ IDs, so the container and its children do not share a name prefix.
   */
  @NonNull
  public final RelativeLayout autoSpeakLayout;

  @NonNull
  public final ImageView autospeakIv;

  @NonNull
  public final SwitchCompat autospeakSc;

  @NonNull
  public final TextView autospeakTv;

  /**
   * Border fields are plain View separators with no behaviour of their own; they are declared in
   * string order of their names, so border10 and border11 come before border3, and the constructor
   * and bind use that same order.
   */
  @NonNull
  public final View border1;

  @NonNull
  public final View border10;

  @NonNull
  public final View border11;

  @NonNull
  public final View border3;

  @NonNull
  public final View border4;

  @NonNull
  public final View border5;

  @NonNull
  public final View border6;

  @NonNull
  public final View border7;

  @NonNull
  public final View border8;

  @NonNull
  public final View border9;

  /**
   * Button rows follow a second pattern: a RelativeLayout container, an AppCompatButton, an
   * ImageView icon and a TextView label; characterSpacing, dictOffline, fontSize, notification,
   * selectVoice, underlineHighlight, yourLanguage and yourName all follow it.
   */
  @NonNull
  public final RelativeLayout characterSpacing;

  @NonNull
  public final AppCompatButton characterSpacingBtn;

  @NonNull
  public final ImageView characterSpacingIv;

  @NonNull
  public final TextView characterSpacingTv;

  @NonNull
  public final RelativeLayout clickhighlight;

  @NonNull
  public final ImageView clickhighlightIv;

  @NonNull
  public final SwitchCompat clickhighlightSc;

  @NonNull
  public final TextView clickhighlightTv;

  @NonNull
  public final RelativeLayout dictOffline;

  @NonNull
  public final AppCompatButton dictOfflineBtn;

  @NonNull
  public final ImageView dictOfflineIv;

  @NonNull
  public final TextView dictOfflineTv;

  @NonNull
  public final RelativeLayout fontSize;

  @NonNull
  public final AppCompatButton fontSizeBtn;

  @NonNull
  public final ImageView fontSizeIv;

  @NonNull
  public final TextView fontSizeTv;

  /**
   * CircleImageView from the hdodenhof library draws its image clipped to a circle; it is still an
   * ImageView, so the usual image setters apply.
   */
  @NonNull
  public final CircleImageView ivAvatarSettings;

  @NonNull
  public final CircleImageView ivVoiceSettings;

  @NonNull
  public final RelativeLayout nightmode;

  @NonNull
  public final ImageView nightmodeIv;

  @NonNull
  public final SwitchCompat nightmodeSc;

  @NonNull
  public final TextView nightmodeTv;

  @NonNull
  public final RelativeLayout notification;

  @NonNull
  public final AppCompatButton notificationBtn;

  @NonNull
  public final ImageView notificationIv;

  @NonNull
  public final TextView notificationTv;

  @NonNull
  public final RelativeLayout selectVoice;

  @NonNull
  public final AppCompatButton selectVoiceBtn;

  @NonNull
  public final ImageView selectVoiceIv;

  @NonNull
  public final TextView selectVoiceTv;

  @NonNull
  public final RelativeLayout underlineHighlight;

  @NonNull
  public final AppCompatButton underlineHighlightBtn;

  @NonNull
  public final ImageView underlineHighlightIv;

  @NonNull
  public final TextView underlineHighlightTv;

  @NonNull
  public final RelativeLayout yourLanguage;

  @NonNull
  public final AppCompatButton yourLanguageBtn;

  @NonNull
  public final ImageView yourLanguageIv;

  @NonNull
  public final TextView yourLanguageTv;

  @NonNull
  public final RelativeLayout yourName;

  @NonNull
  public final AppCompatButton yourNameBtn;

  @NonNull
  public final ImageView yourNameIv;

  @NonNull
  public final TextView yourNameTv;

  /**
   * Private so that bind is the only way to build an instance, which means every field holds a
   * found, non-null view. Arguments are positional and many share a type, so swapping two View or
   * TextView arguments still compiles but wires fields to the wrong views; keep the order here, in
   * the assignments and in the call at the end of bind identical.
   */
  private FragmentSettingsDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull SwitchCompat autoNightmodeSc, @NonNull TextView autoNightmodeTv,
      @NonNull RelativeLayout autoScroll, @NonNull ImageView autoScrollIv,
      @NonNull SwitchCompat autoScrollSc, @NonNull TextView autoScrollTv,
      @NonNull RelativeLayout autoSpeakLayout, @NonNull ImageView autospeakIv,
      @NonNull SwitchCompat autospeakSc, @NonNull TextView autospeakTv, @NonNull View border1,
      @NonNull View border10, @NonNull View border11, @NonNull View border3, @NonNull View border4,
      @NonNull View border5, @NonNull View border6, @NonNull View border7, @NonNull View border8,
      @NonNull View border9, @NonNull RelativeLayout characterSpacing,
      @NonNull AppCompatButton characterSpacingBtn, @NonNull ImageView characterSpacingIv,
      @NonNull TextView characterSpacingTv, @NonNull RelativeLayout clickhighlight,
      @NonNull ImageView clickhighlightIv, @NonNull SwitchCompat clickhighlightSc,
      @NonNull TextView clickhighlightTv, @NonNull RelativeLayout dictOffline,
      @NonNull AppCompatButton dictOfflineBtn, @NonNull ImageView dictOfflineIv,
      @NonNull TextView dictOfflineTv, @NonNull RelativeLayout fontSize,
      @NonNull AppCompatButton fontSizeBtn, @NonNull ImageView fontSizeIv,
      @NonNull TextView fontSizeTv, @NonNull CircleImageView ivAvatarSettings,
      @NonNull CircleImageView ivVoiceSettings, @NonNull RelativeLayout nightmode,
      @NonNull ImageView nightmodeIv, @NonNull SwitchCompat nightmodeSc,
      @NonNull TextView nightmodeTv, @NonNull RelativeLayout notification,
      @NonNull AppCompatButton notificationBtn, @NonNull ImageView notificationIv,
      @NonNull TextView notificationTv, @NonNull RelativeLayout selectVoice,
      @NonNull AppCompatButton selectVoiceBtn, @NonNull ImageView selectVoiceIv,
      @NonNull TextView selectVoiceTv, @NonNull RelativeLayout underlineHighlight,
      @NonNull AppCompatButton underlineHighlightBtn, @NonNull ImageView underlineHighlightIv,
      @NonNull TextView underlineHighlightTv, @NonNull RelativeLayout yourLanguage,
      @NonNull AppCompatButton yourLanguageBtn, @NonNull ImageView yourLanguageIv,
      @NonNull TextView yourLanguageTv, @NonNull RelativeLayout yourName,
      @NonNull AppCompatButton yourNameBtn, @NonNull ImageView yourNameIv,
      @NonNull TextView yourNameTv) {
    // Each parameter is stored as given, so the fields refer to the very view objects that bind
    // found.
    this.rootView = rootView;
    this.autoNightmodeSc = autoNightmodeSc;
    this.autoNightmodeTv = autoNightmodeTv;
    this.autoScroll = autoScroll;
    this.autoScrollIv = autoScrollIv;
    this.autoScrollSc = autoScrollSc;
    this.autoScrollTv = autoScrollTv;
    this.autoSpeakLayout = autoSpeakLayout;
    this.autospeakIv = autospeakIv;
    this.autospeakSc = autospeakSc;
    this.autospeakTv = autospeakTv;
    this.border1 = border1;
    this.border10 = border10;
    this.border11 = border11;
    this.border3 = border3;
    this.border4 = border4;
    this.border5 = border5;
    this.border6 = border6;
    this.border7 = border7;
    this.border8 = border8;
    this.border9 = border9;
    this.characterSpacing = characterSpacing;
    this.characterSpacingBtn = characterSpacingBtn;
    this.characterSpacingIv = characterSpacingIv;
    this.characterSpacingTv = characterSpacingTv;
    this.clickhighlight = clickhighlight;
    this.clickhighlightIv = clickhighlightIv;
    this.clickhighlightSc = clickhighlightSc;
    this.clickhighlightTv = clickhighlightTv;
    this.dictOffline = dictOffline;
    this.dictOfflineBtn = dictOfflineBtn;
    this.dictOfflineIv = dictOfflineIv;
    this.dictOfflineTv = dictOfflineTv;
    this.fontSize = fontSize;
    this.fontSizeBtn = fontSizeBtn;
    this.fontSizeIv = fontSizeIv;
    this.fontSizeTv = fontSizeTv;
    this.ivAvatarSettings = ivAvatarSettings;
    this.ivVoiceSettings = ivVoiceSettings;
    this.nightmode = nightmode;
    this.nightmodeIv = nightmodeIv;
    this.nightmodeSc = nightmodeSc;
    this.nightmodeTv = nightmodeTv;
    this.notification = notification;
    this.notificationBtn = notificationBtn;
    this.notificationIv = notificationIv;
    this.notificationTv = notificationTv;
    this.selectVoice = selectVoice;
    this.selectVoiceBtn = selectVoiceBtn;
    this.selectVoiceIv = selectVoiceIv;
    this.selectVoiceTv = selectVoiceTv;
    this.underlineHighlight = underlineHighlight;
    this.underlineHighlightBtn = underlineHighlightBtn;
    this.underlineHighlightIv = underlineHighlightIv;
    this.underlineHighlightTv = underlineHighlightTv;
    this.yourLanguage = yourLanguage;
    this.yourLanguageBtn = yourLanguageBtn;
    this.yourLanguageIv = yourLanguageIv;
    this.yourLanguageTv = yourLanguageTv;
    this.yourName = yourName;
    this.yourNameBtn = yourNameBtn;
    this.yourNameIv = yourNameIv;
    this.yourNameTv = yourNameTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same NestedScrollView instance on every call; it is the view to place in the
    // hierarchy when inflate was not asked to attach it.
    return rootView;
  }

  @NonNull
  public static FragmentSettingsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot turn the root element's layout_ attributes into
    // LayoutParams, so they are not applied; use the three-argument overload when the future
    // parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here even when attachToParent is true, because LayoutInflater
    // would then return the parent instead of the inflated root, and bind needs the root. Passing
    // parent still lets the inflater build LayoutParams of the parent's type from the root's
    // layout_ attributes.
    View root = inflater.inflate(R.layout.fragment_settings_detail, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it; adding after
    // inflation gives the same attachment while keeping the inflated root in hand.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a required view is missing, the root has already
    // been added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts a view inflated by any means and builds the binding from its descendants; rootView
   * itself must be a NestedScrollView for the final cast to succeed.
   */
  @NonNull
  public static FragmentSettingsDetailBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one breaks out and is reported by ID.
    int id;
    // id lives outside the labeled block so that after any break it still holds the ID whose
    // lookup failed; on success the block returns directly and never reaches the code after it.
    missingId: {
      id = R.id.auto_nightmode_sc;
      // findChildViewById searches rootView's descendants for the ID and returns the result as the
      // assigned variable's type; if a view with this ID exists but has another class, the
      // implicit cast throws ClassCastException rather than breaking to missingId.
      SwitchCompat autoNightmodeSc = ViewBindings.findChildViewById(rootView, id);
      if (autoNightmodeSc == null) {
        break missingId;
      }

      id = R.id.auto_nightmode_tv;
      TextView autoNightmodeTv = ViewBindings.findChildViewById(rootView, id);
      if (autoNightmodeTv == null) {
        break missingId;
      }

      id = R.id.auto_scroll;
      RelativeLayout autoScroll = ViewBindings.findChildViewById(rootView, id);
      if (autoScroll == null) {
        break missingId;
      }

      id = R.id.auto_scroll_iv;
      ImageView autoScrollIv = ViewBindings.findChildViewById(rootView, id);
      if (autoScrollIv == null) {
        break missingId;
      }

      id = R.id.auto_scroll_sc;
      SwitchCompat autoScrollSc = ViewBindings.findChildViewById(rootView, id);
      if (autoScrollSc == null) {
        break missingId;
      }

      id = R.id.auto_scroll_tv;
      TextView autoScrollTv = ViewBindings.findChildViewById(rootView, id);
      if (autoScrollTv == null) {
        break missingId;
      }

      // R.id.autoSpeakLayout is camel case while the surrounding IDs use snake case; it maps to
      // the field of the same name.
      id = R.id.autoSpeakLayout;
      RelativeLayout autoSpeakLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoSpeakLayout == null) {
        break missingId;
      }

      id = R.id.autospeak_iv;
      ImageView autospeakIv = ViewBindings.findChildViewById(rootView, id);
      if (autospeakIv == null) {
        break missingId;
      }

      id = R.id.autospeak_sc;
      SwitchCompat autospeakSc = ViewBindings.findChildViewById(rootView, id);
      if (autospeakSc == null) {
        break missingId;
      }

      id = R.id.autospeak_tv;
      TextView autospeakTv = ViewBindings.findChildViewById(rootView, id);
      if (autospeakTv == null) {
        break missingId;
      }

      // Borders are looked up like every other child, so a layout lacking any border ID fails
      // binding as a whole, the same as a missing control.
      id = R.id.border1;
      View border1 = ViewBindings.findChildViewById(rootView, id);
      if (border1 == null) {
        break missingId;
      }

      id = R.id.border10;
      View border10 = ViewBindings.findChildViewById(rootView, id);
      if (border10 == null) {
        break missingId;
      }

      id = R.id.border11;
      View border11 = ViewBindings.findChildViewById(rootView, id);
      if (border11 == null) {
        break missingId;
      }

      id = R.id.border3;
      View border3 = ViewBindings.findChildViewById(rootView, id);
      if (border3 == null) {
        break missingId;
      }

      id = R.id.border4;
      View border4 = ViewBindings.findChildViewById(rootView, id);
      if (border4 == null) {
        break missingId;
      }

      id = R.id.border5;
      View border5 = ViewBindings.findChildViewById(rootView, id);
      if (border5 == null) {
        break missingId;
      }

      id = R.id.border6;
      View border6 = ViewBindings.findChildViewById(rootView, id);
      if (border6 == null) {
        break missingId;
      }

      id = R.id.border7;
      View border7 = ViewBindings.findChildViewById(rootView, id);
      if (border7 == null) {
        break missingId;
      }

      id = R.id.border8;
      View border8 = ViewBindings.findChildViewById(rootView, id);
      if (border8 == null) {
        break missingId;
      }

      id = R.id.border9;
      View border9 = ViewBindings.findChildViewById(rootView, id);
      if (border9 == null) {
        break missingId;
      }

      // From here the button rows are resolved four views at a time, container first, then button,
      // icon and label, matching the field and constructor order.
      id = R.id.character_spacing;
      RelativeLayout characterSpacing = ViewBindings.findChildViewById(rootView, id);
      if (characterSpacing == null) {
        break missingId;
      }

      id = R.id.character_spacing_btn;
      AppCompatButton characterSpacingBtn = ViewBindings.findChildViewById(rootView, id);
      if (characterSpacingBtn == null) {
        break missingId;
      }

      id = R.id.character_spacing_iv;
      ImageView characterSpacingIv = ViewBindings.findChildViewById(rootView, id);
      if (characterSpacingIv == null) {
        break missingId;
      }

      id = R.id.character_spacing_tv;
      TextView characterSpacingTv = ViewBindings.findChildViewById(rootView, id);
      if (characterSpacingTv == null) {
        break missingId;
      }

      id = R.id.clickhighlight;
      RelativeLayout clickhighlight = ViewBindings.findChildViewById(rootView, id);
      if (clickhighlight == null) {
        break missingId;
      }

      id = R.id.clickhighlight_iv;
      ImageView clickhighlightIv = ViewBindings.findChildViewById(rootView, id);
      if (clickhighlightIv == null) {
        break missingId;
      }

      id = R.id.clickhighlight_sc;
      SwitchCompat clickhighlightSc = ViewBindings.findChildViewById(rootView, id);
      if (clickhighlightSc == null) {
        break missingId;
      }

      id = R.id.clickhighlight_tv;
      TextView clickhighlightTv = ViewBindings.findChildViewById(rootView, id);
      if (clickhighlightTv == null) {
        break missingId;
      }

      id = R.id.dict_offline;
      RelativeLayout dictOffline = ViewBindings.findChildViewById(rootView, id);
      if (dictOffline == null) {
        break missingId;
      }

      id = R.id.dict_offline_btn;
      AppCompatButton dictOfflineBtn = ViewBindings.findChildViewById(rootView, id);
      if (dictOfflineBtn == null) {
        break missingId;
      }

      id = R.id.dict_offline_iv;
      ImageView dictOfflineIv = ViewBindings.findChildViewById(rootView, id);
      if (dictOfflineIv == null) {
        break missingId;
      }

      id = R.id.dict_offline_tv;
      TextView dictOfflineTv = ViewBindings.findChildViewById(rootView, id);
      if (dictOfflineTv == null) {
        break missingId;
      }

      id = R.id.font_size;
      RelativeLayout fontSize = ViewBindings.findChildViewById(rootView, id);
      if (fontSize == null) {
        break missingId;
      }

      id = R.id.font_size_btn;
      AppCompatButton fontSizeBtn = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeBtn == null) {
        break missingId;
      }

      id = R.id.font_size_iv;
      ImageView fontSizeIv = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeIv == null) {
        break missingId;
      }

      id = R.id.font_size_tv;
      TextView fontSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeTv == null) {
        break missingId;
      }

      // Both the avatar and voice images must resolve to CircleImageView; a plain ImageView with
      // this ID would fail the implicit cast.
      id = R.id.iv_avatar_settings;
      CircleImageView ivAvatarSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarSettings == null) {
        break missingId;
      }

      id = R.id.iv_voice_settings;
      CircleImageView ivVoiceSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceSettings == null) {
        break missingId;
      }

      id = R.id.nightmode;
      RelativeLayout nightmode = ViewBindings.findChildViewById(rootView, id);
      if (nightmode == null) {
        break missingId;
      }

      id = R.id.nightmode_iv;
      ImageView nightmodeIv = ViewBindings.findChildViewById(rootView, id);
      if (nightmodeIv == null) {
        break missingId;
      }

      id = R.id.nightmode_sc;
      SwitchCompat nightmodeSc = ViewBindings.findChildViewById(rootView, id);
      if (nightmodeSc == null) {
        break missingId;
      }

      id = R.id.nightmode_tv;
      TextView nightmodeTv = ViewBindings.findChildViewById(rootView, id);
      if (nightmodeTv == null) {
        break missingId;
      }

      id = R.id.notification;
      RelativeLayout notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.notification_btn;
      AppCompatButton notificationBtn = ViewBindings.findChildViewById(rootView, id);
      if (notificationBtn == null) {
        break missingId;
      }

      id = R.id.notification_iv;
      ImageView notificationIv = ViewBindings.findChildViewById(rootView, id);
      if (notificationIv == null) {
        break missingId;
      }

      id = R.id.notification_tv;
      TextView notificationTv = ViewBindings.findChildViewById(rootView, id);
      if (notificationTv == null) {
        break missingId;
      }

      id = R.id.select_voice;
      RelativeLayout selectVoice = ViewBindings.findChildViewById(rootView, id);
      if (selectVoice == null) {
        break missingId;
      }

      id = R.id.select_voice_btn;
      AppCompatButton selectVoiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectVoiceBtn == null) {
        break missingId;
      }

      id = R.id.select_voice_iv;
      ImageView selectVoiceIv = ViewBindings.findChildViewById(rootView, id);
      if (selectVoiceIv == null) {
        break missingId;
      }

      id = R.id.select_voice_tv;
      TextView selectVoiceTv = ViewBindings.findChildViewById(rootView, id);
      if (selectVoiceTv == null) {
        break missingId;
      }

      id = R.id.underline_highlight;
      RelativeLayout underlineHighlight = ViewBindings.findChildViewById(rootView, id);
      if (underlineHighlight == null) {
        break missingId;
      }

      id = R.id.underline_highlight_btn;
      AppCompatButton underlineHighlightBtn = ViewBindings.findChildViewById(rootView, id);
      if (underlineHighlightBtn == null) {
        break missingId;
      }

      id = R.id.underline_highlight_iv;
      ImageView underlineHighlightIv = ViewBindings.findChildViewById(rootView, id);
      if (underlineHighlightIv == null) {
        break missingId;
      }

      id = R.id.underline_highlight_tv;
      TextView underlineHighlightTv = ViewBindings.findChildViewById(rootView, id);
      if (underlineHighlightTv == null) {
        break missingId;
      }

      id = R.id.your_language;
      RelativeLayout yourLanguage = ViewBindings.findChildViewById(rootView, id);
      if (yourLanguage == null) {
        break missingId;
      }

      id = R.id.your_language_btn;
      AppCompatButton yourLanguageBtn = ViewBindings.findChildViewById(rootView, id);
      if (yourLanguageBtn == null) {
        break missingId;
      }

      id = R.id.your_language_iv;
      ImageView yourLanguageIv = ViewBindings.findChildViewById(rootView, id);
      if (yourLanguageIv == null) {
        break missingId;
      }

      id = R.id.your_language_tv;
      TextView yourLanguageTv = ViewBindings.findChildViewById(rootView, id);
      if (yourLanguageTv == null) {
        break missingId;
      }

      id = R.id.your_name;
      RelativeLayout yourName = ViewBindings.findChildViewById(rootView, id);
      if (yourName == null) {
        break missingId;
      }

      id = R.id.your_name_btn;
      AppCompatButton yourNameBtn = ViewBindings.findChildViewById(rootView, id);
      if (yourNameBtn == null) {
        break missingId;
      }

      id = R.id.your_name_iv;
      ImageView yourNameIv = ViewBindings.findChildViewById(rootView, id);
      if (yourNameIv == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means all listed views were found, so
      // every constructor argument is non-null.
      id = R.id.your_name_tv;
      TextView yourNameTv = ViewBindings.findChildViewById(rootView, id);
      if (yourNameTv == null) {
        break missingId;
      }

      // The cast happens only after all child lookups succeed, so a root of another class is
      // reported as a ClassCastException here, not as a missing view.
      return new FragmentSettingsDetailBinding((NestedScrollView) rootView, autoNightmodeSc,
          autoNightmodeTv, autoScroll, autoScrollIv, autoScrollSc, autoScrollTv, autoSpeakLayout,
          autospeakIv, autospeakSc, autospeakTv, border1, border10, border11, border3, border4,
          border5, border6, border7, border8, border9, characterSpacing, characterSpacingBtn,
          characterSpacingIv, characterSpacingTv, clickhighlight, clickhighlightIv,
          clickhighlightSc, clickhighlightTv, dictOffline, dictOfflineBtn, dictOfflineIv,
          dictOfflineTv, fontSize, fontSizeBtn, fontSizeIv, fontSizeTv, ivAvatarSettings,
          ivVoiceSettings, nightmode, nightmodeIv, nightmodeSc, nightmodeTv, notification,
          notificationBtn, notificationIv, notificationTv, selectVoice, selectVoiceBtn,
          selectVoiceIv, selectVoiceTv, underlineHighlight, underlineHighlightBtn,
          underlineHighlightIv, underlineHighlightTv, yourLanguage, yourLanguageBtn, yourLanguageIv,
          yourLanguageTv, yourName, yourNameBtn, yourNameIv, yourNameTv);
    }
    // Worked example: if every lookup through border4 succeeds and R.id.border5 returns null, the
    // break leaves id at R.id.border5, getResourceName yields a name in package:id/border5 form,
    // and the message names border5; later views are never looked up, so only the first missing
    // one in this order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled by throwing rather than returning null, so callers of bind and of both
    // inflate overloads either receive a complete binding or get an unchecked exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
