/*
 * Fills WatchVideoActivity's annotated fields: each view is found by id with a required,
 * type-checked lookup, and the five strings are loaded from resources. The one-argument
 * constructor searches the activity's decor view, while the two-argument one searches a given
 * root. unbind clears the view references and can succeed only once.
 */
package com.belmevex.easyspanish.activity.videos;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;
import com.google.android.material.appbar.AppBarLayout;

import info.hoang8f.android.segmented.SegmentedGroup;

public class WatchVideoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private WatchVideoActivity target;

    public WatchVideoActivity_ViewBinding(WatchVideoActivity target) {
        // With no explicit root, the decor view is searched, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public WatchVideoActivity_ViewBinding(WatchVideoActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or the view has another type; the quoted field
        // name goes into that error message.
        target.layout_watch_video = Utils.findRequiredViewAsType(source, R.id.layout_watch_video, "field 'layout_watch_video'", CoordinatorLayout.class);
        target.content_video = Utils.findRequiredViewAsType(source, R.id.content_video, "field 'content_video'", RelativeLayout.class);
        target.layout_content_lyric = Utils.findRequiredViewAsType(source, R.id.layout_content_lyric, "field 'layout_content_lyric'", LinearLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_video, "field 'appBarLayout'", AppBarLayout.class);
        target.tv_title_video = Utils.findRequiredViewAsType(source, R.id.tv_title_video, "field 'tv_title_video'", TextView.class);
        target.tv_singer_video = Utils.findRequiredViewAsType(source, R.id.tv_singer_video, "field 'tv_singer_video'", TextView.class);
        target.segmentedGroup = Utils.findRequiredViewAsType(source, R.id.segment_control_video, "field 'segmentedGroup'", SegmentedGroup.class);
        target.btn_video_lyric = Utils.findRequiredViewAsType(source, R.id.btn_video_lyric, "field 'btn_video_lyric'", RadioButton.class);
        target.btn_video_vocabulary = Utils.findRequiredViewAsType(source, R.id.btn_video_vocabulary, "field 'btn_video_vocabulary'", RadioButton.class);
        target.btn_video_other = Utils.findRequiredViewAsType(source, R.id.btn_video_other, "field 'btn_video_other'", RadioButton.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_video, "field 'viewPager'", ViewPager.class);
        target.btn_favorite_video = Utils.findRequiredViewAsType(source, R.id.btn_favorite_video, "field 'btn_favorite_video'", ImageButton.class);

        Context context = source.getContext();
        Resources res = context.getResources();

        // The strings are resolved once, from the root view's context, so they follow the
        // configuration in effect at bind time.
        target.loadingVideoDetailError = res.getString(R.string.loading_video_detail_error);
        target.addedFavoriteNews = res.getString(R.string.added_favorite_video);
        target.deletedFavoriteNews = res.getString(R.string.deleted_favorite_video);
        target.addFavoriteNewsFailed = res.getString(R.string.add_favorite_video_failed);
        target.deleteFavoriteNewsFailed = res.getString(R.string.delete_favorite_video_failed);
    }

    @Override
    public void unbind() {
        WatchVideoActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields are cleared; the string fields keep their values.
        target.layout_watch_video = null;
        target.content_video = null;
        target.layout_content_lyric = null;
        target.appBarLayout = null;
        target.tv_title_video = null;
        target.tv_singer_video = null;
        target.segmentedGroup = null;
        target.btn_video_lyric = null;
        target.btn_video_vocabulary = null;
        target.btn_video_other = null;
        target.viewPager = null;
        target.btn_favorite_video = null;
    }
}
