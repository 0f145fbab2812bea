/*
 * Gives typed access to the item_user_video_fragment layout: a LinearLayout root holding a
 * circular image and a name label. The inflate overloads create the layout and pass its root to
 * bind. bind finds both children by ID and exposes the root under two fields. If a child is
 * missing, it throws with that ID's resource name, so a returned binding holds no null field.
 */
package com.belmevex.easyspanish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyspanish.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemUserVideoFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView imvSinger;

  /**
   * The same object as the private rootView, because bind casts the root itself into this field.
   */
  @NonNull
  public final LinearLayout layoutItemSinger;

  @NonNull
  public final TextView tvNameSinger;

  private ItemUserVideoFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView imvSinger, @NonNull LinearLayout layoutItemSinger,
      @NonNull TextView tvNameSinger) {
    this.rootView = rootView;
    this.imvSinger = imvSinger;
    this.layoutItemSinger = layoutItemSinger;
    this.tvNameSinger = tvNameSinger;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserVideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached leaves attaching to the explicit addView step, and parent, if given,
    // still supplies layout params.
    View root = inflater.inflate(R.layout.item_user_video_fragment, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserVideoFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id records the ID of each lookup before it runs, so the throw after this block names the
    // first view that was absent.
    missingId: {
      id = R.id.imv_singer;
      CircleImageView imvSinger = ViewBindings.findChildViewById(rootView, id);
      if (imvSinger == null) {
        break missingId;
      }

      // No lookup is made here, since the root is this view. A root that is not a LinearLayout
      // throws ClassCastException.
      LinearLayout layoutItemSinger = (LinearLayout) rootView;

      id = R.id.tv_name_singer;
      TextView tvNameSinger = ViewBindings.findChildViewById(rootView, id);
      if (tvNameSinger == null) {
        break missingId;
      }

      return new ItemUserVideoFragmentBinding((LinearLayout) rootView, imvSinger, layoutItemSinger,
          tvNameSinger);
    }
    // If imv_singer is found but tv_name_singer is not, id is R.id.tv_name_singer, and its full
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
