/*
 * Gives typed access to the views of the item_video_seen layout under a LinearLayout root. Callers
 * inflate through one of the overloads, both of which end in bind, or call bind on a root they
 * already have. bind looks up the two images, the image card and four text views by ID, and uses
 * the root itself as layoutItemRelate. It throws with the name of the first missing ID, so a
 * returned binding has no null field.
 */
package com.belmevex.easyspanish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyspanish.R;

public final class ItemVideoSeenBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as layoutItemRelate, because both come from the one
   * root passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageVideo;

  @NonNull
  public final ImageView ivPlay;

  /**
   * A CardView child found under the layout_image ID. If the layout declares another class under
   * that ID, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CardView layoutImage;

  /**
   * Not looked up by ID. bind casts the root into this field, so it aliases rootView.
   */
  @NonNull
  public final LinearLayout layoutItemRelate;

  @NonNull
  public final TextView numSeenTv;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView tvNameSong;

  private ItemVideoSeenBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageVideo,
      @NonNull ImageView ivPlay, @NonNull CardView layoutImage,
      @NonNull LinearLayout layoutItemRelate, @NonNull TextView numSeenTv,
      @NonNull TextView tagTv, @NonNull TextView timeTv, @NonNull TextView tvNameSong) {
    this.rootView = rootView;
    this.imageVideo = imageVideo;
    this.ivPlay = ivPlay;
    this.layoutImage = layoutImage;
    this.layoutItemRelate = layoutItemRelate;
    this.numSeenTv = numSeenTv;
    this.tagTv = tagTv;
    this.timeTv = timeTv;
    this.tvNameSong = tvNameSong;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoSeenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoSeenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps adding under the attachToParent flag, while parent, if non-null,
    // gives the root its layout params.
    View root = inflater.inflate(R.layout.item_video_seen, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoSeenBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched, which lets the throw after this block name the
    // missing view.
    missingId: {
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

      // The lookups run in a fixed order, so only the first missing ID is reported, even when
      // several are absent.
      id = R.id.layout_image;
      CardView layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      // The root backs this field directly. A root that is not a LinearLayout throws
      // ClassCastException before the remaining lookups run.
      LinearLayout layoutItemRelate = (LinearLayout) rootView;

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

      // This return is reached only when all seven lookups succeeded, and the root is cast again
      // for rootView.
      return new ItemVideoSeenBinding((LinearLayout) rootView, imageVideo, ivPlay, layoutImage,
          layoutItemRelate, numSeenTv, tagTv, timeTv, tvNameSong);
    }
    // For example, if image_video, iv_play and layout_image are found but num_seen_tv is not, id
    // is R.id.num_seen_tv, and its full resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
