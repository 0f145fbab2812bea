/*
 * Builds a scrollable-style table of numbered question circles for an HSK exam inside the inflated
 * lnContent container, grouped under skill and part headings. setupTable clears the container,
 * then walks skills, their parts and each question's children, adding labels and five-item rows
 * through the private LinearLayout extensions. Every item's look comes from showResultMode, its
 * child's answered and correct flags, and whether marking counts as final. Numbering continues
 * from the current labelIndex, and showResultMode must be set before setupTable because styling is
 * fixed when items are created.
 */
package com.belmevex.easyspanish.custom_view.hsk_view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.model.hsk.HSKExam
import com.belmevex.easyspanish.util.app.PreferenceHelper
import com.belmevex.easyspanish.util.ui.AnimationHelper

class HSKPreviewView(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    private var lnContent: LinearLayout? = null
    private var paddingSize = 0
    /**
     * Applied as the margin on all four sides of every question item.
     */
    private var marginSize = resources.getDimensionPixelSize(R.dimen.dp12)
    private val preferenceHelper: PreferenceHelper? =
        context?.let { PreferenceHelper(it, "eup.mobi.spanishnews") }
    var labelIndex = 0
    var showResultMode = false

    init {
        initView()
        // Safe after initView because paddingSize is read only later, when setupTable creates
        // labels and items.
        paddingSize = resources.getDimension(R.dimen.dp8).toInt()
    }

    private fun initView() {
        inflate(context, R.layout.layout_hsk_preview_view, this)
        lnContent = findViewById(R.id.lnContent)
    }

    fun setupTable(
        hskExam: HSKExam,
        part: HSKExam.Parts?,
        allowAll: Boolean = false,
        onItemClicked: (HSKExam.Questions) -> Unit
    ) {
        // When no part is given, the first unpacked part is the one that stays enabled.
        val parts: HSKExam.Parts = part ?: hskExam.getPartsUnPack()[0]
        // Clearing first means calling setupTable again rebuilds the table instead of appending a
        // second copy.
        lnContent?.removeAllViews()
        hskExam.getSkills().forEachIndexed { index, skill ->
            lnContent?.addSkillLabel(skill)
            skill.getParts().forEach { currentPart ->
                lnContent?.addPartLabel(currentPart)
                // Only the selected part is clickable unless allowAll is set; every other part is
                // drawn disabled.
                lnContent?.addQuestionItems(
                    currentPart,
                    allowAll || currentPart == parts,
                    // From the third skill on, results count as final only once the exam process is done
                    processDone = if (index >= 2) {
                        hskExam.getHskAnswer()?.process == 1
                    } else true
                ) { question -> onItemClicked(question) }
            }
        }
    }

    private fun LinearLayout.addSkillLabel(skill: HSKExam.Skills) {
        val tvSkill = TextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            )
            text = skill.getName()
            gravity = Gravity.CENTER
            textSize = 17f
            setTypeface(null, Typeface.BOLD)
            setTextColor(ContextCompat.getColor(context, R.color.colorTypeWord))
            setPadding(paddingSize, paddingSize, paddingSize, paddingSize)
        }
        addView(tvSkill)
    }

    private fun LinearLayout.addPartLabel(part: HSKExam.Parts) {
        val tvPartName = TextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            )
            setPadding(paddingSize, paddingSize, paddingSize, paddingSize)
            text = part.getName()
            setBackgroundColor(getColor(R.color.colorTextHint))
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
        }
        addView(tvPartName)
    }

    private fun LinearLayout.addQuestionItems(
        part: HSKExam.Parts, isEnable: Boolean, processDone: Boolean,
        onItemClicked: (HSKExam.Questions) -> Unit
    ) {
        var groupQuestionRow: LinearLayout? = null
        val cacheChildrenList = arrayListOf<HSKExam.Questions>()
        val isAnsweredList = arrayListOf<Boolean>()
        val isAnsweredCorrectList = arrayListOf<Boolean>()
        // Flattens to one entry per child, but stores the parent question, so a question with
        // three children yields three items that all report that same question when clicked, while
        // each item's answered flags come from its own child.
        part.getQuestions().forEach { question ->
            question.getChildren().forEach { children ->
                cacheChildrenList.add(question)
                isAnsweredList.add(children.isAnswered())
                isAnsweredCorrectList.add(children.isAnswerCorrect())
            }
        }
        cacheChildrenList.forEachIndexed { index, question ->
            if (groupQuestionRow == null) {
                groupQuestionRow = createNewItemRow()
            }
            groupQuestionRow?.addItemQuestion(
                (++labelIndex).toString(),
                isEnable,
                isAnsweredList[index],
                isAnsweredCorrectList[index],
                processDone = (processDone || question.getTypeAnswer() == 0)
            ) {
                onItemClicked(question)
            }
            // Rows hold five items each
            if ((index + 1) % 5 == 0) {
                addView(groupQuestionRow)
                groupQuestionRow = null
            }
        }
        // Adds a last, shorter row when the count is not a multiple of five, e.g. 12 items give
        // rows of 5, 5 and 2.
        groupQuestionRow?.let { addView(it) }
    }

    private fun createNewItemRow() = LinearLayout(context).apply {
        layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        gravity = Gravity.CENTER
    }

    private fun LinearLayout.addItemQuestion(
        label: String,
        isEnable: Boolean,
        isAnswered: Boolean,
        isAnswerCorrect: Boolean,
        processDone: Boolean,
        onClicked: () -> Unit
    ) {
        // In result mode answered items get a result background and unanswered ones are faded;
        // otherwise the activated state marks answered items.
        val item = TextView(context).apply {
            when {
                showResultMode -> {
                    when {
                        isAnswered -> {
                            setBackgroundResource(
                                if (processDone) {
                                    R.drawable.bg_circle_hsk_result
                                } else {
                                    R.drawable.bg_circle_hsk_result_marking
                                }
                            )
                            // The activated state distinguishes correct from wrong answers on the
                            // result background.
                            isActivated = isAnswerCorrect
                            setTextColor(getColor(R.color.colorTextWhiteConstant))
                        }
                        else -> {
                            // Fades unanswered items in result mode; a disabled item is later set
                            // to 0.4 instead.
                            alpha = 0.3f
                            setBackgroundResource(R.drawable.bg_circle_hsk_answer)
                            isActivated = false
                            setTextColor(getColor(R.color.colorTextWhiteConstant))
                        }
                    }
                }
                else -> {
                    setBackgroundResource(R.drawable.bg_circle_hsk_answer)
                    isActivated = isAnswered
                    setTextColor(
                        getColor(
                            when {
                                isAnswered -> R.color.colorTextLight
                                else -> R.color.colorTextDark
                            }
                        )
                    )
                }
            }
            setPadding(paddingSize, paddingSize, paddingSize, paddingSize)
            text = label
            gravity = Gravity.CENTER
            this.isEnabled = isEnable
            if (!isEnable) alpha = 0.4f
            setOnClickListener {
                // The click callback runs through the scale animation helper rather than directly.
                AnimationHelper.ScaleAnimation(it, {
                    onClicked()
                }, 0.95f)
            }
        }
        // Square items sized from the screen width, seven per screen width minus padding
        val screenWidth = preferenceHelper?.getScreenWidth() ?: 1000
        // With a 1000 px width and paddingSize 16, parentWidth is 840 and itemWidth is 120, plus
        // marginSize on each side.
        val parentWidth = screenWidth - (paddingSize * 10)
        val itemWidth = parentWidth / 7
        val layoutParams = LayoutParams(itemWidth, itemWidth).apply {
            val margin = marginSize
            setMargins(margin, margin, margin, margin)
        }
        item.layoutParams = layoutParams
        addView(item)
    }

    /**
     * Resolves a color resource against this view's context.
     */
    private fun getColor(resColor: Int) = ContextCompat.getColor(context, resColor)

}
