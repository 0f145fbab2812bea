/*
 * Shows one score row: a bold title with score and correct count, a progress bar with its
 * percentage, an optional round +/- indicator and a vertical line. setupLabel fills every part of
 * the row; when given a click handler, each tap on the row flips isShowVerticalLine, updates the
 * indicator and reports the new state with this view. The line's visibility always mirrors
 * isShowVerticalLine through its setter.
 */
package com.belmevex.easyspanish.custom_view.hsk_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.util.language.HskStringHelper

class LabelHSKQuestionView(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    private var viewLineVertical: View? = null
    private var tvQuestionLabel: TextView? = null
    private var progressBar: ProgressBar? = null
    private var tvIndicator: TextView? = null
    private var tvProgress: TextView? = null

    /**
     * The setter pushes the new value to the line view before storing it, so assigning it keeps
     * the view in sync.
     */
    var isShowVerticalLine: Boolean = true
        set(isShow) {
            viewLineVertical?.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
            field = isShow
        }


    init {
        inflate(context, R.layout.layout_label_question_view, this)
        initView()
    }

    private fun initView() {
        tvIndicator = findViewById(R.id.tvIndicator)
        tvProgress = findViewById(R.id.tvProgress)
        progressBar = findViewById(R.id.seekBar)
        tvQuestionLabel = findViewById(R.id.tvQuestionLabel)
        viewLineVertical = findViewById(R.id.viewVerticalLine)
    }

    fun setupLabel(
        labelName: String, point: Int, correct: Int,
        onClick: ((isExpand: Boolean, view: LabelHSKQuestionView) -> Unit)? = null
    ) {
        // With a click handler the title is larger and shows the score out of 495; without one it
        // shows the bare score and a smaller correct line.
        tvQuestionLabel?.text =
            if (onClick != null) {
                HtmlCompat.fromHtml(
                    "<big><b><font color=\"${HskStringHelper.getColorHexa(
                        context,
                        R.color.colorTextDark
                    )}\">$labelName ($point/495)</font></b></big><br>${context.getString(R.string.correct)}: $correct",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            } else {
                HtmlCompat.fromHtml(
                    "<b><font color=\"${HskStringHelper.getColorHexa(
                        context,
                        R.color.colorTextDark
                    )}\">$labelName ($point)</font></b><br><small>${context.getString(R.string.correct)}: $correct</small>",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }

        // Truncated percentage, e.g. correct 30 and point 120 give 25; a point of 0 yields 0 when
        // correct is also 0 and Int.MAX_VALUE otherwise.
        val process = (correct.toFloat() / point.toFloat() * 100).toInt()
        // The progress bar is display-only, so touches are consumed
        progressBar?.setOnTouchListener { _, _ -> true }
        progressBar?.progress = process
        tvProgress?.text = "${process}%"
        if (onClick != null) {
            tvIndicator?.text = "+"
            tvIndicator?.setBackgroundResource(R.drawable.bg_circle_hsk_result)
            tvIndicator?.isActivated = true
            // Fixes the indicator to a 24dp square so the round background stays circular.
            val size = resources.getDimension(R.dimen.dp24).toInt()
            tvIndicator?.layoutParams?.width = size
            tvIndicator?.layoutParams?.height = size
            setOnClickListener {
                // Each tap toggles the state; the indicator shows "-" while the line is visible.
                isShowVerticalLine = !isShowVerticalLine
                tvIndicator?.text = if (isShowVerticalLine) "-" else "+"
                tvIndicator?.isActivated = !isShowVerticalLine
                onClick(isShowVerticalLine, this)
            }
        }
        // Applies the current state once at setup, since the setter only runs on assignment.
        viewLineVertical?.visibility =
            if (!isShowVerticalLine) View.INVISIBLE else View.VISIBLE
    }
}
