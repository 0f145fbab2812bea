/*
 * Butter Knife binding that sets MainMoreFragment's viewPager from viewPager_more, failing when
 * the view is missing or not a ViewPager. unbind nulls the viewPager field and throws if it is
 * called a second time.
 */
package com.belmevex.easyspanish.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyspanish.R;

public class MainMoreFragment_ViewBinding implements Unbinder {
  private MainMoreFragment target;

  public MainMoreFragment_ViewBinding(MainMoreFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_more, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MainMoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
