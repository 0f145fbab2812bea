/*
 * Binds an EdittextDF to its inflated note layout. It casts the note field and title view into the
 * fragment, attaches debouncing click listeners on the cancel and OK buttons that forward to
 * onClick, and resolves three colours and three strings from the view's context. unbind releases
 * the view fields and listeners, and it throws if run a second time.
 */
package com.belmevex.easyspanish.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;

public class EdittextDF_ViewBinding implements Unbinder {
  private EdittextDF target;

  /**
   * Button views kept so unbind can remove their listeners.
   */
  private View view86;

  private View view29;

  @UiThread
  public EdittextDF_ViewBinding(final EdittextDF target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'editText'", EditText.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view86 = view;
    // Both buttons share onClick, which tells them apart by view id; the debouncing listener
    // ignores a second tap that arrives before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    view29 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    Context context = source.getContext();
    // Strings are read from the resources of the layout's context, so they match its configuration
    // at bind time.
    Resources res = context.getResources();
    target.colorTextDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.addNote = res.getString(R.string.add_note);
    target.enterNote = res.getString(R.string.enter_note);
    target.somethingWrong = res.getString(R.string.something_wrong);
  }

  @Override
  @CallSuper
  public void unbind() {
    EdittextDF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Strings and colours stay set; only the views and listeners are released.
    target.editText = null;
    target.titleTv = null;

    view86.setOnClickListener(null);
    view86 = null;
    view29.setOnClickListener(null);
    view29 = null;
  }
}
