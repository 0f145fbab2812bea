package com.belmevex.easyspanish.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame around the microphone of the speech sheet (speech_bsdf, rippleSpeech). It holds its
 * children like a FrameLayout; no caller asks more of it.
 */
public class RippleView extends FrameLayout {
    public RippleView(Context context) {
        super(context);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
