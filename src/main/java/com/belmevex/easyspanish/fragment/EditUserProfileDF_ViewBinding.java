/*
 * Connects an EditUserProfileDF to its inflated layout and later undoes that link. The constructor
 * looks up each required view by id and casts it into the fragment's fields. It attaches a
 * debouncing click listener to the name, image, level and password views, each forwarding to
 * onclick, and resolves four colours from the view's context. unbind clears the fragment's view
 * fields and removes the four listeners, and it may run only once.
 */
package com.belmevex.easyspanish.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;

public class EditUserProfileDF_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  private EditUserProfileDF target;

  /**
   * Views that received click listeners, kept so unbind can detach them.
   */
  private View view591;

  private View view420;

  private View view140;

  private View view37;

  @UiThread
  public EditUserProfileDF_ViewBinding(final EditUserProfileDF target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.topIV = Utils.findRequiredViewAsType(source, R.id.top_iv, "field 'topIV'", ImageView.class);
    target.bottomIV = Utils.findRequiredViewAsType(source, R.id.bottom_iv, "field 'bottomIV'", ImageView.class);
    target.topTV = Utils.findRequiredViewAsType(source, R.id.top_tv, "field 'topTV'", TextView.class);
    target.bottomTV = Utils.findRequiredViewAsType(source, R.id.bottom_tv, "field 'bottomTV'", TextView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTV'", TextView.class);
    target.levelTV = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTV'", TextView.class);
    target.levelIV = Utils.findRequiredViewAsType(source, R.id.level_iv, "field 'levelIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.name, "method 'onclick'");
    view591 = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // rapid double tap does not run onclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image, "method 'onclick'");
    view420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.level, "method 'onclick'");
    view140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password, "method 'onclick'");
    view37 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });

    // Colours come from the layout's context, so they follow its theme and configuration at bind
    // time.
    Context context = source.getContext();
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimaryIcon);
    target.colorWhite = ContextCompat.getColor(context, android.R.color.white);
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorTextDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserProfileDF target = this.target;
    // A second call throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are reset; the colour ints keep their values.
    target.topIV = null;
    target.bottomIV = null;
    target.topTV = null;
    target.bottomTV = null;
    target.titleTV = null;
    target.levelTV = null;
    target.levelIV = null;

    view591.setOnClickListener(null);
    view591 = null;
    view420.setOnClickListener(null);
    view420 = null;
    view140.setOnClickListener(null);
    view140 = null;
    view37.setOnClickListener(null);
    view37 = null;
  }
}
