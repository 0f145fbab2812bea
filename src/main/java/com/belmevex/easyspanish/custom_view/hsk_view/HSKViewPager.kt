package com.belmevex.easyspanish.custom_view.hsk_view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Interpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

/**
 * The exam's question pager: a ViewPager whose animated page changes take their usual time multiplied by the
 * factor given to setScrollDurationFactor (0.4 makes them faster).
 */
class HSKViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private var scroller: FactorScroller? = null

    init {
        try {
            val interpolator = ViewPager::class.java.getDeclaredField("sInterpolator")
                .apply { isAccessible = true }.get(null) as Interpolator
            val field = ViewPager::class.java.getDeclaredField("mScroller").apply { isAccessible = true }
            scroller = FactorScroller(context, interpolator).also { field.set(this, it) }
        } catch (e: ReflectiveOperationException) {
            // the pager keeps its own scroller and speed
        }
    }

    fun setScrollDurationFactor(factor: Double) {
        scroller?.factor = factor
    }

    private class FactorScroller(context: Context, interpolator: Interpolator) : Scroller(context, interpolator) {
        var factor = 1.0

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, (duration * factor).toInt())
        }
    }
}
