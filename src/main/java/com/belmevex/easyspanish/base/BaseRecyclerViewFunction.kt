package com.belmevex.easyspanish.base

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.widget.TextView
import com.belmevex.easyspanish.listener.StringCallback

/**
 * Shared by list rows whose words can be looked up.
 */
interface BaseRecyclerViewFunction {

    /**
     * Makes the text selectable with a long press. With a callback, a tap on a word hands that
     * word to it.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setSelectable(tv: TextView, cb: StringCallback? = null) {
        tv.setTextIsSelectable(true)
        if (cb == null) return
        val touch = FloatArray(2)
        tv.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                touch[0] = event.x
                touch[1] = event.y
            }
            false
        }
        tv.setOnClickListener {
            val text = tv.text ?: return@setOnClickListener
            val offset = tv.getOffsetForPosition(touch[0], touch[1])
            if (offset < 0 || offset > text.length) return@setOnClickListener
            var start = offset
            var end = offset
            while (start > 0 && Character.isLetterOrDigit(text[start - 1])) start--
            while (end < text.length && Character.isLetterOrDigit(text[end])) end++
            if (start < end) cb.execute(text.subSequence(start, end).toString())
        }
    }
}
