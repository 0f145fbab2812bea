/*
 * Draws a full track ring in the hint colour, and over it a rounded arc that starts at the top and
 * runs clockwise. The arc sweeps progress divided by progressMax of a full turn.
 * setProgressWithAnimation animates progress and redraws on every frame; the max and colour
 * setters redraw at once.
 */
package com.belmevex.easyspanish.custom_view.hsk_view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.belmevex.easyspanish.R

/** A ring that fills clockwise from the top in proportion to progress / progress max. */
class CircularProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var progressMax = 100f
    private var progress = 0f
    /**
     * One stroke width for both rings; onDraw insets the oval by half of it so the whole stroke
     * stays inside the view.
     */
    private val stroke = resources.getDimension(R.dimen.dp8)
    private val oval = RectF()
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        color = ContextCompat.getColor(context, R.color.colorTextHint)
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, R.color.colorPrimary)
    }

    fun setProgressMax(max: Float) {
        progressMax = max
        invalidate()
    }

    fun setProgressBarColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    /** Moves from the current progress to [progress] in [duration] ms, starting after [delay] ms. */
    fun setProgressWithAnimation(progress: Float, duration: Long, delay: Long = 0) {
        // Starts from the value currently shown, so a call made mid-animation continues from where
        // the ring is.
        ValueAnimator.ofFloat(this.progress, progress).apply {
            this.duration = duration
            startDelay = delay
            addUpdateListener {
                this@CircularProgressView.progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        oval.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2)
        canvas.drawOval(oval, trackPaint)
        // -90 degrees is the top. For example, progress 25 of a max of 100 sweeps 90 degrees, a
        // quarter ring.
        canvas.drawArc(oval, -90f, 360f * progress / progressMax, false, progressPaint)
    }
}
