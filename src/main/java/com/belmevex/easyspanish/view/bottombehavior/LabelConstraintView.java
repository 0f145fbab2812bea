package com.belmevex.easyspanish.view.bottombehavior;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The header of a premium package card (item_premium_package, layout_header). It lays out its
 * children like a ConstraintLayout; no caller asks more of it.
 */
public class LabelConstraintView extends ConstraintLayout {
    public LabelConstraintView(Context context) {
        super(context);
    }

    public LabelConstraintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelConstraintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
