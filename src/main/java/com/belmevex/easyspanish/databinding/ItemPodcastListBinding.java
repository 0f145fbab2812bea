/*
 * Binds the item_podcast_list layout. inflate builds the tree and passes the root to bind. bind
 * finds the category text, the description text, the image and the title text by ID, and it takes
 * the root itself as a second field. The holder's two root fields and getRoot all refer to the one
 * RelativeLayout passed to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyspanish.R;

public final class ItemPodcastListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final TextView categoTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView titleTv;

  private ItemPodcastListBinding(@NonNull RelativeLayout rootView, @NonNull TextView categoTv,
      @NonNull TextView descTv, @NonNull ImageView imageView, @NonNull RelativeLayout rootView_,
      @NonNull TextView titleTv) {
    // The names cross over here: field rootView_ takes parameter rootView, and field rootView
    // takes parameter rootView_. bind passes the same object for both, so either field holds the
    // layout's root.
    this.rootView_ = rootView;
    this.categoTv = categoTv;
    this.descTv = descTv;
    this.imageView = imageView;
    this.rootView = rootView_;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemPodcastListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPodcastListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent for layout parameters but not attached. A true
    // attachToParent then adds it by hand, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_podcast_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPodcastListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first view not found in check
    // order.
    missingId: {
      id = R.id.catego_tv;
      TextView categoTv = ViewBindings.findChildViewById(rootView, id);
      if (categoTv == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // This field is the root itself, so it needs no lookup and cannot be missing. The cast does
      // require a RelativeLayout root.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      // title_tv is checked after the root is taken, so it is still the last ID that can cause the
      // exception.
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ItemPodcastListBinding((RelativeLayout) rootView, categoTv, descTv, imageView,
          rootView_, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
