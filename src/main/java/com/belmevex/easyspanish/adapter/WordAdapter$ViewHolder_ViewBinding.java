/*
 * Wires a WordAdapter.ViewHolder to the views of its inflated item layout and loads the colors,
 * drawables and strings the holder uses. The constructor finds each view by id under the source
 * view and writes it straight into the holder's package-visible fields. unbind clears those view
 * references and can succeed only once.
 */
package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;

public class WordAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
   */
  private WordAdapter.ViewHolder target;

  public WordAdapter$ViewHolder_ViewBinding(WordAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the given class, and
    // the quoted field description goes into that error message.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.word_tv = Utils.findRequiredViewAsType(source, R.id.word_tv, "field 'word_tv'", TextView.class);
    target.kind_tv = Utils.findRequiredViewAsType(source, R.id.kind_tv, "field 'kind_tv'", TextView.class);
    target.phonetic_tv = Utils.findRequiredViewAsType(source, R.id.phonetic_tv, "field 'phonetic_tv'", TextView.class);
    target.mean_tv = Utils.findRequiredViewAsType(source, R.id.mean_tv, "field 'mean_tv'", TextView.class);
    // The field jlpt_view is paired with the id jlpt_tv, so a rename on either side has to keep
    // this mapping.
    target.jlpt_view = Utils.findRequiredViewAsType(source, R.id.jlpt_tv, "field 'jlpt_view'", TextView.class);
    // w_view and statusView are bound as plain View, so no type cast is checked for them.
    target.w_view = Utils.findRequiredView(source, R.id.w_view, "field 'w_view'");
    target.btn_speak = Utils.findRequiredViewAsType(source, R.id.btn_speak, "field 'btn_speak'", ImageButton.class);
    target.layout_note = Utils.findRequiredViewAsType(source, R.id.layout_note, "field 'layout_note'", LinearLayout.class);
    target.tv_add_note = Utils.findRequiredViewAsType(source, R.id.tv_add_note, "field 'tv_add_note'", TextView.class);
    target.iv_notes = Utils.findRequiredViewAsType(source, R.id.iv_notes, "field 'iv_notes'", ImageView.class);
    target.btnFavorite = Utils.findRequiredViewAsType(source, R.id.btn_favorite, "field 'btnFavorite'", ImageButton.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", ImageButton.class);
    target.statusView = Utils.findRequiredView(source, R.id.status_view, "field 'statusView'");

    // Colors, drawables and strings are resolved once, from the context of the item view at bind
    // time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.colorTextGrayNight = ContextCompat.getColor(context, R.color.colorTextGrayNight);
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorTextDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.notes = ContextCompat.getDrawable(context, R.drawable.notes);
    target.notes_white = ContextCompat.getDrawable(context, R.drawable.notes_white);
    target.add_note = res.getString(R.string.add_note);
    target.three_dot = res.getString(R.string.three_dot);
  }

  @Override
  public void unbind() {
    WordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a second unbind hit the check above and
    // throw.
    this.target = null;

    // Only the view fields are released; the resolved colors, drawables and strings stay on the
    // holder.
    target.rootView = null;
    target.word_tv = null;
    target.kind_tv = null;
    target.phonetic_tv = null;
    target.mean_tv = null;
    target.jlpt_view = null;
    target.w_view = null;
    target.btn_speak = null;
    target.layout_note = null;
    target.tv_add_note = null;
    target.iv_notes = null;
    target.btnFavorite = null;
    target.btnDelete = null;
    target.statusView = null;
  }
}
