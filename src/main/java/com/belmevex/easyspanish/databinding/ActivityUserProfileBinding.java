/*
 * Wraps the views of the activity_user_profile layout in one object whose final fields hold each
 * required child, so callers reach views without repeated id lookups. Callers either use an
 * inflate overload, which inflates the layout and then calls bind, or pass an already inflated
 * root straight to bind. bind resolves each child by its resource id under the root and passes the
 * results by position into the private constructor, which only stores them. If an id is absent, no
 * binding is built and a NullPointerException naming that id is thrown, so a returned binding has
 * every field set.
 */
package com.belmevex.easyspanish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyspanish.R;
import com.github.mikephil.charting.charts.LineChart;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements the ViewBinding contract through getRoot; instances come only from bind, because the
 * constructor is private.
 */
public final class ActivityUserProfileBinding implements ViewBinding {
  /**
   * Same object as coordinatorLayout, since both come from casting the view passed to bind;
   * getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as AppCompatImageView, so the view under bg_image must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView bgImage;

  /**
   * Typed as plain View, so any view class under border1 is accepted and only a missing id can
   * make bind fail for it.
   */
  @NonNull
  public final View border1;

  /**
   * Chart view from the charting library, found by id like the rest; this class sets no data or
   * styling on it and only keeps the reference.
   */
  @NonNull
  public final LineChart chart1;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it is the same reference
   * as rootView and as the result of getRoot().
   */
  @NonNull
  public final RelativeLayout coordinatorLayout;

  /**
   * The desc, layout, line and title fields come in sets that share a suffix, such as
   * AnalysticsNews or Level3. Each member of a set is a separate view with its own id, so renaming
   * or removing one id affects only that field.
   */
  @NonNull
  public final TextView descAnalysticsNews;

  @NonNull
  public final TextView descAnalysticsTime;

  @NonNull
  public final TextView descAnalysticsTrans;

  @NonNull
  public final TextView descAnalysticsWord;

  @NonNull
  public final TextView descFavoriteNews;

  @NonNull
  public final TextView descFavoriteWord;

  /**
   * Levels 1 to 6 each have their own desc, layout, line and title field; for example, level 4
   * uses desc_level_4, layout_level_4, line_level_4 and title_level_4.
   */
  @NonNull
  public final TextView descLevel1;

  @NonNull
  public final TextView descLevel2;

  @NonNull
  public final TextView descLevel3;

  @NonNull
  public final TextView descLevel4;

  @NonNull
  public final TextView descLevel5;

  @NonNull
  public final TextView descLevel6;

  /**
   * The g-prefixed fields are LinearLayouts, so the views under those ids must be LinearLayout or
   * a subclass for bind to succeed.
   */
  @NonNull
  public final LinearLayout g1Analystic;

  @NonNull
  public final LinearLayout g1Favorite;

  @NonNull
  public final LinearLayout g1Jlpt;

  @NonNull
  public final LinearLayout g2Analystics;

  @NonNull
  public final LinearLayout g2Jlpt;

  @NonNull
  public final LinearLayout g3Jlpt;

  /**
   * Typed as the third-party circular image view. If the layout declared a different class under
   * iv_avatar, the assignment in bind would throw ClassCastException rather than taking the
   * missing-id path.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivCrowns;

  @NonNull
  public final AppCompatImageView ivEdit;

  /**
   * Container views, typed RelativeLayout; bind finds them from the root, not from any g-prefixed
   * group, so nesting does not change how they are resolved.
   */
  @NonNull
  public final RelativeLayout layoutAnalysticsNews;

  @NonNull
  public final RelativeLayout layoutAnalysticsTime;

  @NonNull
  public final RelativeLayout layoutAnalysticsTrans;

  @NonNull
  public final RelativeLayout layoutAnalysticsWord;

  @NonNull
  public final RelativeLayout layoutFavoriteNews;

  @NonNull
  public final RelativeLayout layoutFavoriteWord;

  @NonNull
  public final RelativeLayout layoutLevel1;

  @NonNull
  public final RelativeLayout layoutLevel2;

  @NonNull
  public final RelativeLayout layoutLevel3;

  @NonNull
  public final RelativeLayout layoutLevel4;

  @NonNull
  public final RelativeLayout layoutLevel5;

  @NonNull
  public final RelativeLayout layoutLevel6;

  /**
   * All line fields are typed plain View, so any view class with these ids passes the type check.
   */
  @NonNull
  public final View lineAnalysticsNews;

  @NonNull
  public final View lineAnalysticsTime;

  @NonNull
  public final View lineAnalysticsTrans;

  @NonNull
  public final View lineAnalysticsWord;

  @NonNull
  public final View lineFavoriteNews;

  @NonNull
  public final View lineFavoriteWord;

  @NonNull
  public final View lineLevel1;

  @NonNull
  public final View lineLevel2;

  @NonNull
  public final View lineLevel3;

  @NonNull
  public final View lineLevel4;

  @NonNull
  public final View lineLevel5;

  @NonNull
  public final View lineLevel6;

  /**
   * Typed AppCompatTextView while the per-item title fields are plain TextView; the stricter type
   * applies only to this field and titleFavorite and titleVocabulary.
   */
  @NonNull
  public final AppCompatTextView titleAnalystics;

  @NonNull
  public final TextView titleAnalysticsNews;

  @NonNull
  public final TextView titleAnalysticsTime;

  @NonNull
  public final TextView titleAnalysticsTrans;

  @NonNull
  public final TextView titleAnalysticsWord;

  @NonNull
  public final AppCompatTextView titleFavorite;

  @NonNull
  public final TextView titleFavoriteNews;

  @NonNull
  public final TextView titleFavoriteWord;

  @NonNull
  public final TextView titleLevel1;

  @NonNull
  public final TextView titleLevel2;

  @NonNull
  public final TextView titleLevel3;

  @NonNull
  public final TextView titleLevel4;

  @NonNull
  public final TextView titleLevel5;

  @NonNull
  public final TextView titleLevel6;

  /**
   * The remaining text fields are all AppCompatTextView, so their layout entries must be that
   * class or a subclass.
   */
  @NonNull
  public final AppCompatTextView titleVocabulary;

  @NonNull
  public final AppCompatTextView tvDeviceManager;

  @NonNull
  public final AppCompatTextView tvLanguage;

  @NonNull
  public final AppCompatTextView tvLevel;

  @NonNull
  public final AppCompatTextView tvSignInOut;

  @NonNull
  public final AppCompatTextView tvStreak;

  @NonNull
  public final AppCompatTextView tvUserName;

  /**
   * Parameters are positional and many share a type, such as TextView. A call that passes two of
   * them in swapped order still compiles and silently binds each field to the other's view, so
   * bind's call must keep this exact order.
   */
  private ActivityUserProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView bgImage, @NonNull View border1, @NonNull LineChart chart1,
      @NonNull RelativeLayout coordinatorLayout, @NonNull TextView descAnalysticsNews,
      @NonNull TextView descAnalysticsTime, @NonNull TextView descAnalysticsTrans,
      @NonNull TextView descAnalysticsWord, @NonNull TextView descFavoriteNews,
      @NonNull TextView descFavoriteWord, @NonNull TextView descLevel1,
      @NonNull TextView descLevel2, @NonNull TextView descLevel3, @NonNull TextView descLevel4,
      @NonNull TextView descLevel5, @NonNull TextView descLevel6, @NonNull LinearLayout g1Analystic,
      @NonNull LinearLayout g1Favorite, @NonNull LinearLayout g1Jlpt,
      @NonNull LinearLayout g2Analystics, @NonNull LinearLayout g2Jlpt,
      @NonNull LinearLayout g3Jlpt, @NonNull CircleImageView ivAvatar,
      @NonNull AppCompatImageView ivCrowns, @NonNull AppCompatImageView ivEdit,
      @NonNull RelativeLayout layoutAnalysticsNews, @NonNull RelativeLayout layoutAnalysticsTime,
      @NonNull RelativeLayout layoutAnalysticsTrans, @NonNull RelativeLayout layoutAnalysticsWord,
      @NonNull RelativeLayout layoutFavoriteNews, @NonNull RelativeLayout layoutFavoriteWord,
      @NonNull RelativeLayout layoutLevel1, @NonNull RelativeLayout layoutLevel2,
      @NonNull RelativeLayout layoutLevel3, @NonNull RelativeLayout layoutLevel4,
      @NonNull RelativeLayout layoutLevel5, @NonNull RelativeLayout layoutLevel6,
      @NonNull View lineAnalysticsNews, @NonNull View lineAnalysticsTime,
      @NonNull View lineAnalysticsTrans, @NonNull View lineAnalysticsWord,
      @NonNull View lineFavoriteNews, @NonNull View lineFavoriteWord, @NonNull View lineLevel1,
      @NonNull View lineLevel2, @NonNull View lineLevel3, @NonNull View lineLevel4,
      @NonNull View lineLevel5, @NonNull View lineLevel6,
      @NonNull AppCompatTextView titleAnalystics, @NonNull TextView titleAnalysticsNews,
      @NonNull TextView titleAnalysticsTime, @NonNull TextView titleAnalysticsTrans,
      @NonNull TextView titleAnalysticsWord, @NonNull AppCompatTextView titleFavorite,
      @NonNull TextView titleFavoriteNews, @NonNull TextView titleFavoriteWord,
      @NonNull TextView titleLevel1, @NonNull TextView titleLevel2, @NonNull TextView titleLevel3,
      @NonNull TextView titleLevel4, @NonNull TextView titleLevel5, @NonNull TextView titleLevel6,
      @NonNull AppCompatTextView titleVocabulary, @NonNull AppCompatTextView tvDeviceManager,
      @NonNull AppCompatTextView tvLanguage, @NonNull AppCompatTextView tvLevel,
      @NonNull AppCompatTextView tvSignInOut, @NonNull AppCompatTextView tvStreak,
      @NonNull AppCompatTextView tvUserName) {
    // Plain assignments only: nothing is validated here, because bind has already null-checked
    // every looked-up view before calling.
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.border1 = border1;
    this.chart1 = chart1;
    this.coordinatorLayout = coordinatorLayout;
    this.descAnalysticsNews = descAnalysticsNews;
    this.descAnalysticsTime = descAnalysticsTime;
    this.descAnalysticsTrans = descAnalysticsTrans;
    this.descAnalysticsWord = descAnalysticsWord;
    this.descFavoriteNews = descFavoriteNews;
    this.descFavoriteWord = descFavoriteWord;
    this.descLevel1 = descLevel1;
    this.descLevel2 = descLevel2;
    this.descLevel3 = descLevel3;
    this.descLevel4 = descLevel4;
    this.descLevel5 = descLevel5;
    this.descLevel6 = descLevel6;
    this.g1Analystic = g1Analystic;
    this.g1Favorite = g1Favorite;
    this.g1Jlpt = g1Jlpt;
    this.g2Analystics = g2Analystics;
    this.g2Jlpt = g2Jlpt;
    this.g3Jlpt = g3Jlpt;
    this.ivAvatar = ivAvatar;
    this.ivCrowns = ivCrowns;
    this.ivEdit = ivEdit;
    this.layoutAnalysticsNews = layoutAnalysticsNews;
    this.layoutAnalysticsTime = layoutAnalysticsTime;
    this.layoutAnalysticsTrans = layoutAnalysticsTrans;
    this.layoutAnalysticsWord = layoutAnalysticsWord;
    this.layoutFavoriteNews = layoutFavoriteNews;
    this.layoutFavoriteWord = layoutFavoriteWord;
    this.layoutLevel1 = layoutLevel1;
    this.layoutLevel2 = layoutLevel2;
    this.layoutLevel3 = layoutLevel3;
    this.layoutLevel4 = layoutLevel4;
    this.layoutLevel5 = layoutLevel5;
    this.layoutLevel6 = layoutLevel6;
    this.lineAnalysticsNews = lineAnalysticsNews;
    this.lineAnalysticsTime = lineAnalysticsTime;
    this.lineAnalysticsTrans = lineAnalysticsTrans;
    this.lineAnalysticsWord = lineAnalysticsWord;
    this.lineFavoriteNews = lineFavoriteNews;
    this.lineFavoriteWord = lineFavoriteWord;
    this.lineLevel1 = lineLevel1;
    this.lineLevel2 = lineLevel2;
    this.lineLevel3 = lineLevel3;
    this.lineLevel4 = lineLevel4;
    this.lineLevel5 = lineLevel5;
    this.lineLevel6 = lineLevel6;
    this.titleAnalystics = titleAnalystics;
    this.titleAnalysticsNews = titleAnalysticsNews;
    this.titleAnalysticsTime = titleAnalysticsTime;
    this.titleAnalysticsTrans = titleAnalysticsTrans;
    this.titleAnalysticsWord = titleAnalysticsWord;
    this.titleFavorite = titleFavorite;
    this.titleFavoriteNews = titleFavoriteNews;
    this.titleFavoriteWord = titleFavoriteWord;
    this.titleLevel1 = titleLevel1;
    this.titleLevel2 = titleLevel2;
    this.titleLevel3 = titleLevel3;
    this.titleLevel4 = titleLevel4;
    this.titleLevel5 = titleLevel5;
    this.titleLevel6 = titleLevel6;
    this.titleVocabulary = titleVocabulary;
    this.tvDeviceManager = tvDeviceManager;
    this.tvLanguage = tvLanguage;
    this.tvLevel = tvLevel;
    this.tvSignInOut = tvSignInOut;
    this.tvStreak = tvStreak;
    this.tvUserName = tvUserName;
  }

  /**
   * Returns the root that bind cast to RelativeLayout, the same reference held in
   * coordinatorLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no parent to derive layout params from, so the root's own
   * layout_ attributes are not applied as params. Nothing is attached.
   */
  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it
   * directly.
   */
  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching: the parent still supplies the root's
    // layout params. The explicit addView below then attaches it, so inflate returns the layout
    // root itself rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    // Attaching happens before bind runs, so if an id turns out missing, the exception is thrown
    // after the root has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so every binding, however created, goes through the same
    // checks.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the required ids, for example a root inflated elsewhere.
   * The root must itself be a RelativeLayout, because it is cast both for coordinatorLayout and
   * for the constructor's first argument.
   */
  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the lookup.
    int id;
    // Labeled block: each failed check breaks past the return to the error code after the block.
    // Since id is assigned just before each lookup, it still holds the id that failed when the
    // break lands there.
    missingId: {
      // Assigning id before the lookup rather than inlining R.id.bg_image is what lets the error
      // path report the exact id that was absent.
      id = R.id.bg_image;
      // findChildViewById returns null when no view under rootView carries the id. The generic
      // result is cast to the declared type on assignment, so a view of the wrong class throws
      // ClassCastException here instead of breaking to the missing-id message.
      AppCompatImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.border1;
      View border1 = ViewBindings.findChildViewById(rootView, id);
      if (border1 == null) {
        break missingId;
      }

      id = R.id.chart1;
      LineChart chart1 = ViewBindings.findChildViewById(rootView, id);
      if (chart1 == null) {
        break missingId;
      }

      // No lookup for this field: the root itself is cast. A root that is not a RelativeLayout
      // fails here with ClassCastException before any of the later ids are checked.
      RelativeLayout coordinatorLayout = (RelativeLayout) rootView;

      // From here on, each check follows the same pattern: set id, look it up, break on null.
      // Adding a field means adding one such step, a constructor parameter and an argument in the
      // return, all in matching order.
      id = R.id.desc_analystics_news;
      TextView descAnalysticsNews = ViewBindings.findChildViewById(rootView, id);
      if (descAnalysticsNews == null) {
        break missingId;
      }

      id = R.id.desc_analystics_time;
      TextView descAnalysticsTime = ViewBindings.findChildViewById(rootView, id);
      if (descAnalysticsTime == null) {
        break missingId;
      }

      id = R.id.desc_analystics_trans;
      TextView descAnalysticsTrans = ViewBindings.findChildViewById(rootView, id);
      if (descAnalysticsTrans == null) {
        break missingId;
      }

      id = R.id.desc_analystics_word;
      TextView descAnalysticsWord = ViewBindings.findChildViewById(rootView, id);
      if (descAnalysticsWord == null) {
        break missingId;
      }

      id = R.id.desc_favorite_news;
      TextView descFavoriteNews = ViewBindings.findChildViewById(rootView, id);
      if (descFavoriteNews == null) {
        break missingId;
      }

      id = R.id.desc_favorite_word;
      TextView descFavoriteWord = ViewBindings.findChildViewById(rootView, id);
      if (descFavoriteWord == null) {
        break missingId;
      }

      // Lookups for the six level descriptions run in order 1 to 6, so if desc_level_2 and
      // desc_level_5 are both absent, only desc_level_2 is reported.
      id = R.id.desc_level_1;
      TextView descLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (descLevel1 == null) {
        break missingId;
      }

      id = R.id.desc_level_2;
      TextView descLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (descLevel2 == null) {
        break missingId;
      }

      id = R.id.desc_level_3;
      TextView descLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (descLevel3 == null) {
        break missingId;
      }

      id = R.id.desc_level_4;
      TextView descLevel4 = ViewBindings.findChildViewById(rootView, id);
      if (descLevel4 == null) {
        break missingId;
      }

      id = R.id.desc_level_5;
      TextView descLevel5 = ViewBindings.findChildViewById(rootView, id);
      if (descLevel5 == null) {
        break missingId;
      }

      id = R.id.desc_level_6;
      TextView descLevel6 = ViewBindings.findChildViewById(rootView, id);
      if (descLevel6 == null) {
        break missingId;
      }

      // Group containers are resolved like every other view, directly from the root, so moving a
      // view into or out of one of these groups in the layout does not break binding as long as
      // its id stays under the root.
      id = R.id.g1_analystic;
      LinearLayout g1Analystic = ViewBindings.findChildViewById(rootView, id);
      if (g1Analystic == null) {
        break missingId;
      }

      id = R.id.g1_favorite;
      LinearLayout g1Favorite = ViewBindings.findChildViewById(rootView, id);
      if (g1Favorite == null) {
        break missingId;
      }

      id = R.id.g1_jlpt;
      LinearLayout g1Jlpt = ViewBindings.findChildViewById(rootView, id);
      if (g1Jlpt == null) {
        break missingId;
      }

      id = R.id.g2_analystics;
      LinearLayout g2Analystics = ViewBindings.findChildViewById(rootView, id);
      if (g2Analystics == null) {
        break missingId;
      }

      id = R.id.g2_jlpt;
      LinearLayout g2Jlpt = ViewBindings.findChildViewById(rootView, id);
      if (g2Jlpt == null) {
        break missingId;
      }

      id = R.id.g3_jlpt;
      LinearLayout g3Jlpt = ViewBindings.findChildViewById(rootView, id);
      if (g3Jlpt == null) {
        break missingId;
      }

      // Image views come next; the avatar check requires the circular image class or a subclass at
      // iv_avatar.
      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_crowns;
      AppCompatImageView ivCrowns = ViewBindings.findChildViewById(rootView, id);
      if (ivCrowns == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      // The order of checks decides which id the error names. If both layout_analystics_news and a
      // later id are absent, only layout_analystics_news is reported, so fixing one missing view
      // can expose the next.
      id = R.id.layout_analystics_news;
      RelativeLayout layoutAnalysticsNews = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnalysticsNews == null) {
        break missingId;
      }

      id = R.id.layout_analystics_time;
      RelativeLayout layoutAnalysticsTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnalysticsTime == null) {
        break missingId;
      }

      id = R.id.layout_analystics_trans;
      RelativeLayout layoutAnalysticsTrans = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnalysticsTrans == null) {
        break missingId;
      }

      id = R.id.layout_analystics_word;
      RelativeLayout layoutAnalysticsWord = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnalysticsWord == null) {
        break missingId;
      }

      id = R.id.layout_favorite_news;
      RelativeLayout layoutFavoriteNews = ViewBindings.findChildViewById(rootView, id);
      if (layoutFavoriteNews == null) {
        break missingId;
      }

      id = R.id.layout_favorite_word;
      RelativeLayout layoutFavoriteWord = ViewBindings.findChildViewById(rootView, id);
      if (layoutFavoriteWord == null) {
        break missingId;
      }

      // The six level containers are checked after the favorite ones; a missing layout_level_1 is
      // only reported when every earlier id is present.
      id = R.id.layout_level_1;
      RelativeLayout layoutLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevel1 == null) {
        break missingId;
      }

      id = R.id.layout_level_2;
      RelativeLayout layoutLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevel2 == null) {
        break missingId;
      }

      id = R.id.layout_level_3;
      RelativeLayout layoutLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevel3 == null) {
        break missingId;
      }

      id = R.id.layout_level_4;
      RelativeLayout layoutLevel4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevel4 == null) {
        break missingId;
      }

      id = R.id.layout_level_5;
      RelativeLayout layoutLevel5 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevel5 == null) {
        break missingId;
      }

      id = R.id.layout_level_6;
      RelativeLayout layoutLevel6 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevel6 == null) {
        break missingId;
      }

      // Because these lookups assign to plain View, the only way any of the line checks can fail
      // is a missing id.
      id = R.id.line_analystics_news;
      View lineAnalysticsNews = ViewBindings.findChildViewById(rootView, id);
      if (lineAnalysticsNews == null) {
        break missingId;
      }

      id = R.id.line_analystics_time;
      View lineAnalysticsTime = ViewBindings.findChildViewById(rootView, id);
      if (lineAnalysticsTime == null) {
        break missingId;
      }

      id = R.id.line_analystics_trans;
      View lineAnalysticsTrans = ViewBindings.findChildViewById(rootView, id);
      if (lineAnalysticsTrans == null) {
        break missingId;
      }

      id = R.id.line_analystics_word;
      View lineAnalysticsWord = ViewBindings.findChildViewById(rootView, id);
      if (lineAnalysticsWord == null) {
        break missingId;
      }

      id = R.id.line_favorite_news;
      View lineFavoriteNews = ViewBindings.findChildViewById(rootView, id);
      if (lineFavoriteNews == null) {
        break missingId;
      }

      id = R.id.line_favorite_word;
      View lineFavoriteWord = ViewBindings.findChildViewById(rootView, id);
      if (lineFavoriteWord == null) {
        break missingId;
      }

      id = R.id.line_level_1;
      View lineLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (lineLevel1 == null) {
        break missingId;
      }

      id = R.id.line_level_2;
      View lineLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (lineLevel2 == null) {
        break missingId;
      }

      id = R.id.line_level_3;
      View lineLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (lineLevel3 == null) {
        break missingId;
      }

      id = R.id.line_level_4;
      View lineLevel4 = ViewBindings.findChildViewById(rootView, id);
      if (lineLevel4 == null) {
        break missingId;
      }

      id = R.id.line_level_5;
      View lineLevel5 = ViewBindings.findChildViewById(rootView, id);
      if (lineLevel5 == null) {
        break missingId;
      }

      id = R.id.line_level_6;
      View lineLevel6 = ViewBindings.findChildViewById(rootView, id);
      if (lineLevel6 == null) {
        break missingId;
      }

      // Needs AppCompatTextView, unlike the plain TextView title checks that follow, so changing
      // the class of title_analystics in the layout can break binding while the same change to
      // title_analystics_news would not.
      id = R.id.title_analystics;
      AppCompatTextView titleAnalystics = ViewBindings.findChildViewById(rootView, id);
      if (titleAnalystics == null) {
        break missingId;
      }

      id = R.id.title_analystics_news;
      TextView titleAnalysticsNews = ViewBindings.findChildViewById(rootView, id);
      if (titleAnalysticsNews == null) {
        break missingId;
      }

      id = R.id.title_analystics_time;
      TextView titleAnalysticsTime = ViewBindings.findChildViewById(rootView, id);
      if (titleAnalysticsTime == null) {
        break missingId;
      }

      id = R.id.title_analystics_trans;
      TextView titleAnalysticsTrans = ViewBindings.findChildViewById(rootView, id);
      if (titleAnalysticsTrans == null) {
        break missingId;
      }

      id = R.id.title_analystics_word;
      TextView titleAnalysticsWord = ViewBindings.findChildViewById(rootView, id);
      if (titleAnalysticsWord == null) {
        break missingId;
      }

      id = R.id.title_favorite;
      AppCompatTextView titleFavorite = ViewBindings.findChildViewById(rootView, id);
      if (titleFavorite == null) {
        break missingId;
      }

      id = R.id.title_favorite_news;
      TextView titleFavoriteNews = ViewBindings.findChildViewById(rootView, id);
      if (titleFavoriteNews == null) {
        break missingId;
      }

      id = R.id.title_favorite_word;
      TextView titleFavoriteWord = ViewBindings.findChildViewById(rootView, id);
      if (titleFavoriteWord == null) {
        break missingId;
      }

      // Level titles are checked in order 1 to 6, like the level descriptions, containers and
      // lines before them.
      id = R.id.title_level_1;
      TextView titleLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLevel1 == null) {
        break missingId;
      }

      id = R.id.title_level_2;
      TextView titleLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (titleLevel2 == null) {
        break missingId;
      }

      id = R.id.title_level_3;
      TextView titleLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (titleLevel3 == null) {
        break missingId;
      }

      id = R.id.title_level_4;
      TextView titleLevel4 = ViewBindings.findChildViewById(rootView, id);
      if (titleLevel4 == null) {
        break missingId;
      }

      id = R.id.title_level_5;
      TextView titleLevel5 = ViewBindings.findChildViewById(rootView, id);
      if (titleLevel5 == null) {
        break missingId;
      }

      id = R.id.title_level_6;
      TextView titleLevel6 = ViewBindings.findChildViewById(rootView, id);
      if (titleLevel6 == null) {
        break missingId;
      }

      // The remaining checks all require AppCompatTextView.
      id = R.id.title_vocabulary;
      AppCompatTextView titleVocabulary = ViewBindings.findChildViewById(rootView, id);
      if (titleVocabulary == null) {
        break missingId;
      }

      id = R.id.tv_device_manager;
      AppCompatTextView tvDeviceManager = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceManager == null) {
        break missingId;
      }

      id = R.id.tv_language;
      AppCompatTextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_level;
      AppCompatTextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_out;
      AppCompatTextView tvSignInOut = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInOut == null) {
        break missingId;
      }

      id = R.id.tv_streak;
      AppCompatTextView tvStreak = ViewBindings.findChildViewById(rootView, id);
      if (tvStreak == null) {
        break missingId;
      }

      // Final check: only when it passes does control reach the return, so the code after the
      // block runs only through a break.
      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The first argument and coordinatorLayout are the same cast root. The rest must follow the
      // constructor's parameter order exactly, because same-typed arguments in swapped positions
      // would still compile.
      return new ActivityUserProfileBinding((RelativeLayout) rootView, bgImage, border1, chart1,
          coordinatorLayout, descAnalysticsNews, descAnalysticsTime, descAnalysticsTrans,
          descAnalysticsWord, descFavoriteNews, descFavoriteWord, descLevel1, descLevel2,
          descLevel3, descLevel4, descLevel5, descLevel6, g1Analystic, g1Favorite, g1Jlpt,
          g2Analystics, g2Jlpt, g3Jlpt, ivAvatar, ivCrowns, ivEdit, layoutAnalysticsNews,
          layoutAnalysticsTime, layoutAnalysticsTrans, layoutAnalysticsWord, layoutFavoriteNews,
          layoutFavoriteWord, layoutLevel1, layoutLevel2, layoutLevel3, layoutLevel4, layoutLevel5,
          layoutLevel6, lineAnalysticsNews, lineAnalysticsTime, lineAnalysticsTrans,
          lineAnalysticsWord, lineFavoriteNews, lineFavoriteWord, lineLevel1, lineLevel2, lineLevel3,
          lineLevel4, lineLevel5, lineLevel6, titleAnalystics, titleAnalysticsNews,
          titleAnalysticsTime, titleAnalysticsTrans, titleAnalysticsWord, titleFavorite,
          titleFavoriteNews, titleFavoriteWord, titleLevel1, titleLevel2, titleLevel3, titleLevel4,
          titleLevel5, titleLevel6, titleVocabulary, tvDeviceManager, tvLanguage, tvLevel,
          tvSignInOut, tvStreak, tvUserName);
    }
    // getResourceName gives the full "package:type/entry" form. For example, a missing streak
    // label yields "com.belmevex.easyspanish:id/tv_streak", so the message names the exact layout entry
    // to restore.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so bind either returns a binding with every field non-null or
    // throws; no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
