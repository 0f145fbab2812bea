/*
 * Gives typed access to the views of the item_video_relate layout, whose root is a
 * ConstraintLayout. The inflate overloads create the layout and pass its root to bind. bind finds
 * the card, guideline, two images and four text views by ID in a fixed order, and takes the root
 * itself for layoutItemRelate. The first lookup that returns null stops binding with an exception
 * naming that ID. A returned binding holds no null field.
 */
package com.belmevex.easyspanish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyspanish.R;

public final class ItemVideoRelateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * A Guideline is a layout helper and is looked up like any other child, so the layout must give
   * it the gl_center ID or bind fails.
   */
  @NonNull
  public final Guideline glCenter;

  @NonNull
  public final ImageView imageVideo;

  @NonNull
  public final ImageView ivPlay;

  /**
   * Filled by casting the root, not by an ID lookup, so it aliases rootView.
   */
  @NonNull
  public final ConstraintLayout layoutItemRelate;

  @NonNull
  public final TextView numSeenTv;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView tvNameSong;

  private ItemVideoRelateBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull Guideline glCenter, @NonNull ImageView imageVideo, @NonNull ImageView ivPlay,
      @NonNull ConstraintLayout layoutItemRelate, @NonNull TextView numSeenTv,
      @NonNull TextView tagTv, @NonNull TextView timeTv, @NonNull TextView tvNameSong) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.glCenter = glCenter;
    this.imageVideo = imageVideo;
    this.ivPlay = ivPlay;
    this.layoutItemRelate = layoutItemRelate;
    this.numSeenTv = numSeenTv;
    this.tagTv = tagTv;
    this.timeTv = timeTv;
    this.tvNameSong = tvNameSong;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoRelateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoRelateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root, so parent only supplies layout params here, and
    // adding is left to the flag.
    View root = inflater.inflate(R.layout.item_video_relate, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoRelateBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it still names the ID that was not found.
    missingId: {
      id = R.id.cardView;
      // findChildViewById searches below the root, not the root itself, and gives null when no
      // descendant has the ID.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.gl_center;
      Guideline glCenter = ViewBindings.findChildViewById(rootView, id);
      if (glCenter == null) {
        break missingId;
      }

      id = R.id.image_video;
      ImageView imageVideo = ViewBindings.findChildViewById(rootView, id);
      if (imageVideo == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      // The root is this view, so it is cast in place. A root of any other class throws
      // ClassCastException.
      ConstraintLayout layoutItemRelate = (ConstraintLayout) rootView;

      id = R.id.num_seen_tv;
      TextView numSeenTv = ViewBindings.findChildViewById(rootView, id);
      if (numSeenTv == null) {
        break missingId;
      }

      id = R.id.tag_tv;
      TextView tagTv = ViewBindings.findChildViewById(rootView, id);
      if (tagTv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.tv_name_song;
      TextView tvNameSong = ViewBindings.findChildViewById(rootView, id);
      if (tvNameSong == null) {
        break missingId;
      }

      // The root is cast again here, so rootView and layoutItemRelate are the same object.
      return new ItemVideoRelateBinding((ConstraintLayout) rootView, cardView, glCenter, imageVideo,
          ivPlay, layoutItemRelate, numSeenTv, tagTv, timeTv, tvNameSong);
    }
    // For example, if cardView, gl_center and image_video are found but iv_play is not, id is
    // R.id.iv_play. The message names that resource, and num_seen_tv and the later IDs are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
