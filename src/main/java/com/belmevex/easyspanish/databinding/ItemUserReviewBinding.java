/*
 * Gives typed access to the views of the item_user_review layout, whose root is a CardView. The
 * inflate overloads create the layout and pass the root to bind. bind looks up each required child
 * in a fixed order (the five star images, avatar, vote row, review container and two text views)
 * and stops at the first one that is missing. The returned binding keeps every view as a final
 * field, and getRoot returns the card.
 */
package com.belmevex.easyspanish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyspanish.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemUserReviewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgStar1;

  @NonNull
  public final ImageView imgStar2;

  @NonNull
  public final ImageView imgStar3;

  @NonNull
  public final ImageView imgStar4;

  @NonNull
  public final ImageView imgStar5;

  /**
   * CircleImageView comes from the de.hdodenhof library, so the inflated layout must declare that
   * class under the iv_avatar9 ID. findChildViewById's generic return type means a mismatched
   * class only fails when the result is assigned.
   */
  @NonNull
  public final CircleImageView ivAvatar9;

  @NonNull
  public final LinearLayout lineVote1;

  @NonNull
  public final RelativeLayout review9;

  @NonNull
  public final TextView tvFeedback9;

  @NonNull
  public final TextView tvUser9;

  private ItemUserReviewBinding(@NonNull CardView rootView, @NonNull ImageView imgStar1,
      @NonNull ImageView imgStar2, @NonNull ImageView imgStar3, @NonNull ImageView imgStar4,
      @NonNull ImageView imgStar5, @NonNull CircleImageView ivAvatar9,
      @NonNull LinearLayout lineVote1, @NonNull RelativeLayout review9,
      @NonNull TextView tvFeedback9, @NonNull TextView tvUser9) {
    this.rootView = rootView;
    this.imgStar1 = imgStar1;
    this.imgStar2 = imgStar2;
    this.imgStar3 = imgStar3;
    this.imgStar4 = imgStar4;
    this.imgStar5 = imgStar5;
    this.ivAvatar9 = ivAvatar9;
    this.lineVote1 = lineVote1;
    this.review9 = review9;
    this.tvFeedback9 = tvFeedback9;
    this.tvUser9 = tvUser9;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so only the explicit addView below can add it to
    // parent.
    View root = inflater.inflate(R.layout.item_user_review, parent, false);
    // parent has to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserReviewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break from this block leaves it on the ID that came
    // back null.
    missingId: {
      id = R.id.img_star1;
      // Each lookup searches the card's descendants and returns null when no view carries that ID.
      ImageView imgStar1 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar1 == null) {
        break missingId;
      }

      id = R.id.img_star2;
      ImageView imgStar2 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar2 == null) {
        break missingId;
      }

      id = R.id.img_star3;
      ImageView imgStar3 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar3 == null) {
        break missingId;
      }

      id = R.id.img_star4;
      ImageView imgStar4 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar4 == null) {
        break missingId;
      }

      id = R.id.img_star5;
      ImageView imgStar5 = ViewBindings.findChildViewById(rootView, id);
      if (imgStar5 == null) {
        break missingId;
      }

      id = R.id.iv_avatar9;
      // The assignment casts the result to CircleImageView, so a view of another class under this
      // ID throws ClassCastException here.
      CircleImageView ivAvatar9 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar9 == null) {
        break missingId;
      }

      id = R.id.line_vote_1;
      LinearLayout lineVote1 = ViewBindings.findChildViewById(rootView, id);
      if (lineVote1 == null) {
        break missingId;
      }

      id = R.id.review9;
      RelativeLayout review9 = ViewBindings.findChildViewById(rootView, id);
      if (review9 == null) {
        break missingId;
      }

      id = R.id.tv_feedback9;
      TextView tvFeedback9 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback9 == null) {
        break missingId;
      }

      id = R.id.tv_user9;
      TextView tvUser9 = ViewBindings.findChildViewById(rootView, id);
      if (tvUser9 == null) {
        break missingId;
      }

      // This return is reached only after all ten lookups have produced non-null views.
      return new ItemUserReviewBinding((CardView) rootView, imgStar1, imgStar2, imgStar3, imgStar4,
          imgStar5, ivAvatar9, lineVote1, review9, tvFeedback9, tvUser9);
    }
    // For example, if all five stars are found but iv_avatar9 is not, id equals R.id.iv_avatar9.
    // The message then reports that name, and line_vote_1 and the later IDs are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
