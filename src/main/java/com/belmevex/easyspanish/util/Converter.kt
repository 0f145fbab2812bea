package com.belmevex.easyspanish.util

import android.content.Context
import kotlin.math.roundToInt

class Converter {
    companion object {
        /** Pixels of a length in dp on this screen. */
        fun dp2px(dp: Float, context: Context): Int {
            return (dp * context.resources.displayMetrics.density).roundToInt()
        }
    }
}
