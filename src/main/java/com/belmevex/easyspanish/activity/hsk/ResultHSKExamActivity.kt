/*
 * Shows the result of a finished HSK exam by observing the exam held in HSKViewModel and building
 * the screen from it: a header, four summary tabs, a score ring with a level image, a question
 * table and a collapsible breakdown by skill and part. A fresh submission, as opposed to a review,
 * is also synced through HSKHistoryViewModel. Buttons open ExplainHSKExamActivity for all
 * questions, only the wrong ones, or a single question. Redo only sets a flag and finishes, and
 * onDestroy then starts IntroHSKActivity for the same exam.
 */
package com.belmevex.easyspanish.activity.hsk

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.base.BaseActivity
import com.belmevex.easyspanish.custom_view.hsk_view.LabelHSKQuestionView
import com.belmevex.easyspanish.google.admob.BannerEvent
import com.belmevex.easyspanish.model.hsk.HSKExam
import com.belmevex.easyspanish.util.language.HskStringHelper
import com.belmevex.easyspanish.util.ui.AnimationHelper
import com.belmevex.easyspanish.viewmodel.HSKHistoryViewModel
import com.belmevex.easyspanish.viewmodel.HSKViewModel

import java.io.Serializable
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_result_hsk_exam.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

class ResultHSKExamActivity : BaseActivity(), BannerEvent {
    /**
     * Banner height changes are ignored, so the layout does not shift for the banner.
     */
    override fun updateContentViewWithBanner(height: Int) {
    }

    /**
     * Cancelled in onDestroy.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private var hskViewModel: HSKViewModel? = null
    private var hskHistoryViewModel: HSKHistoryViewModel? = null
    /**
     * Read from the "isReview" extra and defaults to false, which counts as a fresh submission and
     * so triggers the sync.
     */
    private var isReview: Boolean = false
    /**
     * Set only by the redo button and read in onDestroy to decide whether to restart the exam.
     */
    private var requestRedo: Boolean = false

    // Part labels of each skill, shown or hidden when the skill label is toggled
    private val labelMap = HashMap<HSKExam.Skills, List<LabelHSKQuestionView>>()
    private var currentParentLabel: LabelHSKQuestionView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result_hsk_exam)
        hskViewModel = HSKViewModel.getInstance(this)
        hskHistoryViewModel = HSKHistoryViewModel.getInstance(this)
        isReview = intent.getBooleanExtra("isReview", false)
        // Both view models must be assigned first, because with a null hskViewModel the observer
        // is never registered and the screen stays empty.
        setupViewModel()
        setupView()
    }

    private fun setupView() {

        imgBack.setOnClickListener {
            AnimationHelper.ScaleAnimation(it, { finish() }, 0.95f)
        }
        tvExplainAll.setOnClickListener {
            AnimationHelper.ScaleAnimation(it, { startActivity(Intent(this, ExplainHSKExamActivity::class.java)) }, 0.95f)
        }
        tvExplainWrong.setOnClickListener {
            AnimationHelper.ScaleAnimation(it,{                 val intent = Intent(this, ExplainHSKExamActivity::class.java)
                intent.putExtra("justWrong", true)
                startActivity(intent)}, 0.95f)

        }
    }

    private fun setupViewModel() {
        // The observer runs on every emission, so each section below clears its container before
        // adding views, which keeps tabs and labels from being duplicated.
        hskViewModel?.hskExamData?.observe(this) { exam ->
            exam?.run {
                // Syncs only when not in review mode and the stored user has a remember token.
                if (isReview == false) {
                    preferenceHelper?.userData?.rememberToken?.let {
                        hskHistoryViewModel?.syncHSKExam(it, this.id)
                    }
                }
                // submitTime is in milliseconds and is divided by 1000 to get seconds; a null time
                // is treated as 0.
                tvExamDescription.text = HtmlCompat.fromHtml(
                    "<b><font color=\"${HskStringHelper.getColorHexa(this@ResultHSKExamActivity, R.color.colorTextDark)}\">${hskName} - ${examName}</font></b><br>${getString(R.string.submit_time)} ${
                        HskStringHelper.secondToTimeAgo(
                            this@ResultHSKExamActivity,
                            (submitTime ?: 0L) / 1000
                        )
                    }",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )

                lnAnalytics.removeAllViews()
                // totalQuestions falls back to 1 when null; for example, 30 correct out of 40
                // gives 30 / 40f * 100 = 75, shown as "75%".
                val ratio = amountCorrectAnswers / (totalQuestions ?: 1).toFloat() * 100
                lnAnalytics.addTabAnalytic(
                    getString(R.string.total),
                    totalQuestions.toString()
                )
                lnAnalytics.addTabAnalytic(
                    getString(R.string.correct),
                    amountCorrectAnswers.toString()
                )
                lnAnalytics.addTabAnalytic(
                    getString(R.string.correct_ratio),
                    String.format("%.0f%%", ratio)
                )
                // Time spent is the allotted time minus the time left; for example, 7,200,000 −
                // 5,400,000 = 1,800,000 ms.
                lnAnalytics.addTabAnalytic(
                    getString(R.string.time),
                    HskStringHelper.milliesToMinuteAndSeconds((orgTotalTime ?: 0L) - (totalTime ?: 0L))
                )

                hskPreview.showResultMode = true
                // Tapping a question opens its explanation by passing the question id.
                hskPreview.setupTable(this, null, true) {
                    val intent =
                        Intent(this@ResultHSKExamActivity, ExplainHSKExamActivity::class.java)
                    intent.putExtra("idQuestion", it.id)
                    startActivity(intent)
                }

                // The maximum of 990 equals the top of the level bands below, and the ring
                // animates over 1000 ms after a 500 ms delay.
                pgExam.setProgressMax(990f)
                pgExam.setProgressWithAnimation((score ?: 0f), 1000L, delay = 500)
                // The score is truncated, not rounded, so 612.7 is shown as "612".
                tvMarkResult.text = (score ?: 0).toInt().toString()
                tvMarkResult.isActivated = true
                tvMarkResult.setTextColor(
                    ContextCompat.getColor(
                        tvMarkResult.context,
                        R.color.color_11
                    )
                )
                pgExam.setProgressBarColor(
                    ContextCompat.getColor(
                        this@ResultHSKExamActivity,
                        R.color.color_11
                    )
                )
                val scoreType = this.score ?: 0f
                // A score of 612 falls in 601..780 and shows ic_hsk_04, while scores under 251 or
                // over 990 take the else branch and show ic_hsk_01.
                imgLevel.setImageResource(
                    when (scoreType) {
                        in 251f..404f -> R.drawable.ic_hsk_02
                        in 405f..600f -> R.drawable.ic_hsk_03
                        in 601f..780f -> R.drawable.ic_hsk_04
                        in 781f..900f -> R.drawable.ic_hsk_05
                        in 901f..990f -> R.drawable.ic_hsk_06
                        else -> R.drawable.ic_hsk_01
                    }
                )

                lnDetailAnalytics.removeAllViews()
                // Cleared together with the views so that the toggles never refer to removed
                // labels.
                labelMap.clear()
                skills.forEach { skill ->
                    val labels = mutableListOf<LabelHSKQuestionView>()

                    // The skill label toggles its parts by looking up labelMap when it is clicked,
                    // which works because labelMap[skill] is filled below before any click can
                    // happen. Passing onClick also gives this label a top margin.
                    lnDetailAnalytics.addLabelAnalytics(
                        skill.name,
                        skill.amount ?: 0,
                        skill.amountCorrectAnswer
                    ) { isExpanded, _ ->
                        labelMap[skill]?.forEach {
                            it.visibility = if (isExpanded) View.VISIBLE else View.GONE
                        }
                    }.isShowVerticalLine = false

                    // Part labels start hidden, and the last part hides its vertical line to close
                    // off the group.
                    skill.parts.forEachIndexed { index, parts ->
                        val labelPart = lnDetailAnalytics.addLabelAnalytics(
                            parts.name, parts.amount, parts.amountCorrectAnswer
                        )
                        if (index == skill.parts.lastIndex) labelPart.isShowVerticalLine = false
                        labelPart.visibility = View.GONE
                        labels.add(labelPart)
                    }

                    labelMap[skill] = labels
                }

                // Finishing here, instead of starting the intro screen, leaves the restart to
                // onDestroy.
                tvRedo.setOnClickListener {
                    AnimationHelper.ScaleAnimation(it, {
                        requestRedo = true
                        finish()
                    }, 0.95f)
                }
            }
        }
    }

    /**
     * Adds a tab with width 0 and weight 1, so the four tabs share the row equally, each with the
     * label above a bold point in dark text.
     */
    private fun LinearLayout.addTabAnalytic(
        label: String,
        point: String
    ) {
        val tvTab = TextView(context)
        val padding = tvTab.resources.getDimension(R.dimen.dp4).toInt()
        val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
        tvTab.setPadding(padding, padding, padding, padding)
        tvTab.textSize = 12f
        tvTab.layoutParams = layoutParams
        tvTab.gravity = Gravity.CENTER_HORIZONTAL
        tvTab.setBackgroundResource(R.drawable.bg_border_black)
        tvTab.text = HtmlCompat.fromHtml(
            "$label<br><b><font color = " +
                    "\"${
                        HskStringHelper.getColorHexa(
                            tvTab.context,
                            R.color.colorTextDark
                        )
                    }\">$point</font></b>",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        addView(tvTab)
    }

    /**
     * Returns the view so the caller can hide it or collect it. A non-null onClick marks a
     * clickable skill header, which gets an extra top margin.
     */
    private fun LinearLayout.addLabelAnalytics(
        label: String,
        point: Int,
        correct: Int,
        onClick: ((Boolean, LabelHSKQuestionView) -> Unit)? = null
    ): LabelHSKQuestionView {
        val labelView = LabelHSKQuestionView(context, null)
        val layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        if (onClick != null) {
            layoutParams.topMargin = resources.getDimension(R.dimen.dp8).toInt()
        }
        labelView.layoutParams = layoutParams
        labelView.setupLabel(label, point, correct, onClick)
        addView(labelView)
        return labelView
    }

    override fun onDestroy() {
        scope.cancel()
        // Restarts only when redo was requested and the view model still holds an exam, passing
        // that exam's id, names and level.
        if (requestRedo) hskViewModel?.hskExamData?.value?.let {
            val intent = Intent(this, IntroHSKActivity::class.java)
            intent.putExtra("id", it.id)
            intent.putExtra("hskName", it.hskName)
            intent.putExtra("examName", it.examName)
            // The cast picks the Serializable overload of putExtra for indexHSK.
            intent.putExtra("hskLevel", it.indexHSK as Serializable?)
            startActivity(intent)
        }
        super.onDestroy()
    }
}
