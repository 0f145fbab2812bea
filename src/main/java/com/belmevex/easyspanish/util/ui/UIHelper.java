/*
 * Applies one colour to a group of text views or image views in one call, through the single
 * shared instance. Null entries in the arrays are skipped, but a null array itself is not checked.
 */
package com.belmevex.easyspanish.util.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class UIHelper {
    public static final UIHelper shared = new UIHelper();

    private UIHelper() {
    }

    public void textViewSetColor(TextView[] textViews, int color) {
        for (TextView textView : textViews) {
            if (textView != null) textView.setTextColor(color);
        }
    }

    public void imageViewSetColorFilter(ImageView[] imageViews, int color) {
        for (ImageView imageView : imageViews) {
            if (imageView != null) imageView.setColorFilter(color);
        }
    }
}
