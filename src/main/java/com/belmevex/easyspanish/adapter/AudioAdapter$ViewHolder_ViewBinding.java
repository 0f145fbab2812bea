/*
 * Fills the view and color fields of an AudioAdapter.ViewHolder from an inflated
 * item_audio_manager row, and clears them again. The constructor looks up six views by id and
 * resolves four colors from the row's context. unbind drops the view references and can succeed
 * only once per binding.
 */
package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.belmevex.easyspanish.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AudioAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null to mark the binding as cleared.
   */
  private AudioAdapter.ViewHolder target;

  public AudioAdapter$ViewHolder_ViewBinding(AudioAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when the id is absent or the view has another
    // type, so a layout mismatch shows when the holder is created.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", CircleImageView.class);
    target.titleFuriganaView = Utils.findRequiredViewAsType(source, R.id.title_fv, "field 'titleFuriganaView'", TextView.class);
    target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeLayout'", SwipeLayout.class);
    target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.delete_ll, "field 'deleteLayout'", LinearLayout.class);

    Context context = source.getContext();
    // Colors are resolved to ints once here, so setupTheme and onBindViewHolder just read plain
    // fields.
    target.colorDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.colorTextGrayNight = ContextCompat.getColor(context, R.color.colorTextGrayNight);
    target.colorBackgroundSelected = ContextCompat.getColor(context, R.color.colorBackgroundAudioSelected);
  }

  @Override
  public void unbind() {
    // Nulling this.target before the fields makes a second unbind throw; the color ints stay, as
    // they hold no view reference.
    AudioAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.imageView = null;
    target.titleFuriganaView = null;
    target.border = null;
    target.swipeLayout = null;
    target.deleteLayout = null;
  }
}
