/*
 * Shows one HSK exam question and its answers, and lets the user drag a handle to resize the split
 * between the question area and the answer list. The question data is set with attachProps before
 * the view is built, because initUI reads it in onViewCreated. A question with one child gets a
 * single answer list, while a question with two or more children gets a scrollable list of
 * sub-questions with a draggable divider. setupView waits until initUI has set isAlive, then
 * starts the question audio or, if there is none, activates the sub-question list. Audio requests
 * from the question view and the sub-question adapter pause or deactivate each other, and
 * onDestroy cancels both coroutine scopes and releases adapter media.
 */
package com.belmevex.easyspanish.fragment.hsk

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.activity.hsk.ExplainHSKExamActivity
import com.belmevex.easyspanish.adapter.hsk_exam.HSKAnswerAdapter
import com.belmevex.easyspanish.adapter.hsk_exam.HSKMiniAnswerAdapter
import com.belmevex.easyspanish.custom_view.MyRecyclerView
import com.belmevex.easyspanish.custom_view.hsk_view.QuestionHSKView
import com.belmevex.easyspanish.fragment.BaseFragment
import com.belmevex.easyspanish.model.hsk.HSKExam
import com.belmevex.easyspanish.util.app.GlobalHelper
import com.belmevex.easyspanish.viewmodel.HSKViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuestionFragment : BaseFragment(), View.OnTouchListener {

    /**
     * Read only inside initUI, where it is handed to the adapters and the question view, so it
     * must be set before the view is created to reach them.
     */
    var onNextQuestionCallback: (() -> Unit)? = null
    var question: HSKExam.Questions? = null
    private var parts: HSKExam.Parts? = null
    private var indexQuestion = 0
    private var screenHeight = 0
    /**
     * Smallest bottom margin, in pixels, the drag handle may take; the starting 500 is replaced by
     * the height of rvMultipleAnswer on the first ACTION_DOWN.
     */
    private var minOffsetSplit = 500
    /**
     * Ensures the constraint rewiring in onTouch runs once per built view; initUI resets it so a
     * recreated view is rewired again.
     */
    private var isApplyConstraint = false
    private var examId = -1
    private lateinit var hskViewModel: HSKViewModel
    private var hskAnswerAdapter: HSKAnswerAdapter? = null
    var hskMiniAnswerAdapter: HSKMiniAnswerAdapter? = null
    /**
     * IO scope handed to both adapters; it is replaced on every onViewCreated and cancelled in
     * onDestroy.
     */
    private var scope: CoroutineScope? = null
    /**
     * Set to true at the end of initUI and polled by setupView, which may be called before the
     * view exists.
     */
    private var isAlive = false
    private var secondScope: CoroutineScope? = null

    fun attachProps(
        examId: Int,
        parts: HSKExam.Parts,
        questions: HSKExam.Questions,
        indexQuestion: Int
    ) {
        this.question = questions
        this.parts = parts
        this.indexQuestion = indexQuestion
        this.examId = examId
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_hsk_question, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Cancel the scope from an earlier view before creating a new one, so work started for the
        // old adapters does not keep running.
        scope?.cancel()
        scope = CoroutineScope(Dispatchers.IO)
        super.onViewCreated(view, savedInstanceState)
        hskViewModel = ViewModelProvider(this).get(HSKViewModel::class.java)
        initUI()
    }

    override fun onPause() {
        pauseCallback()
        super.onPause()
    }

    private fun initUI() {
        isApplyConstraint = false
        requireView().findViewById<ImageView>(R.id.imgDrag).setOnTouchListener(this)
        // Falls back to 1000 px when preferenceHelper is null.
        screenHeight = preferenceHelper?.getScreenHeight() ?: 1000
        // The divider and drag handle are hidden for zero or one child (or a null question) and
        // shown only for two or more.
        requireView().findViewById<View>(R.id.viewDivider).visibility = if ((question?.children?.size
                ?: 0) < 2
        ) View.GONE else View.VISIBLE
        requireView().findViewById<ImageView>(R.id.imgDrag).visibility =
            requireView().findViewById<View>(R.id.viewDivider).visibility
        question?.apply {
            scope?.let { scope ->
                context?.let { context ->
                    if (children.size == 1) {
                        hskAnswerAdapter = HSKAnswerAdapter(
                            context = context,
                            scope = scope,
                            children = children.first(),
                            onRequestNextQuestionCallback = onNextQuestionCallback
                        )
                        requireView().findViewById<MyRecyclerView>(R.id.rvAnswer)
                            ?.apply {
                                val list = children.first().answerList
                                // With an empty answer list, rvAnswer gets no adapter or layout
                                // manager and stays empty.
                                if (list.isNotEmpty()) {
                                    adapter = hskAnswerAdapter
                                    // If the first answer, stripped of HTML, equals the first
                                    // entry of GlobalHelper.answersName, the answers go in a
                                    // single-row grid with one column each (4 answers → 4
                                    // columns); otherwise they form a vertical list.
                                    layoutManager =
                                        if (HtmlCompat.fromHtml(
                                                list.first(),
                                                HtmlCompat.FROM_HTML_MODE_LEGACY
                                            )
                                                .toString() == GlobalHelper.answersName.first()
                                        ) GridLayoutManager(
                                            context,
                                            list.size
                                        )
                                        else LinearLayoutManager(context)
                                    applyProps {
                                        it.isNestedScrollingEnabled = false
                                    }
                                    replaceData(children.first().answerList)
                                }
                            }
                    }
                    requireView().findViewById<QuestionHSKView>(R.id.questionHSKView)
                        ?.setupQuestion(this, activity is ExplainHSKExamActivity)
                    onNextQuestionCallback?.let { listener ->
                        requireView().findViewById<QuestionHSKView>(R.id.questionHSKView)
                            ?.setOnNextQuestions(listener)
                    }
                    if (children.size > 1) {
                        val constraintSet = ConstraintSet()
                        constraintSet.clone(
                            requireView().findViewById<ConstraintLayout>(R.id.constraintContent)
                        )
                        // Caps the question area at half the stored screen height, multiplying
                        // before dividing: 1999 * 5 / 10 = 999 px; with no preferenceHelper the
                        // cap is 0.
                        constraintSet.constrainMaxHeight(
                            requireView().findViewById<LinearLayout>(R.id.scrollView).id,
                            (preferenceHelper?.getScreenHeight() ?: 0) * 5 / 10
                        )
                        constraintSet.applyTo(
                            requireView().findViewById<ConstraintLayout>(R.id.constraintContent)
                        )
                        // initUI runs again whenever the view is recreated, so the previous
                        // adapter's media is released before it is replaced.
                        hskMiniAnswerAdapter?.releaseMedia()
                        hskMiniAnswerAdapter = HSKMiniAnswerAdapter(
                            context = context,
                            scope = scope,
                            indexStart = 0,
                            indexQuestion = indexQuestion,
                            onNextQuestionCallback = onNextQuestionCallback
                        ).apply {
                            if (activity is ExplainHSKExamActivity) setPositionFocus(-1)
                            // When the question has its own audio (not empty and not "0"), the
                            // sub-question list starts inactive; setupView only activates it if no
                            // question audio starts.
                            if (audio.isNotEmpty() && audio != "0") setAlive(false)
                            // Each side's audio request silences the other: the adapter pauses the
                            // question view, and the question view deactivates the adapter.
                            setOnRequestAudio {
                                requireView().findViewById<QuestionHSKView>(R.id.questionHSKView)
                                    .pauseView(false)
                            }
                            requireView().findViewById<QuestionHSKView>(R.id.questionHSKView)
                                .setOnRequestAudio {
                                    hskMiniAnswerAdapter?.setAlive(false)
                                }
                        }
                        requireView().findViewById<MyRecyclerView>(R.id.rvMultipleAnswer)
                            ?.apply {
                                adapter = hskMiniAnswerAdapter
                                // Layout manager whose smooth scroll uses a custom speed instead
                                // of the default.
                                layoutManager = object : LinearLayoutManager(context) {
                                    override fun smoothScrollToPosition(
                                        recyclerView: RecyclerView?,
                                        state: RecyclerView.State?,
                                        position: Int
                                    ) {
                                        val smoothScroller = object : LinearSmoothScroller(
                                            context
                                        ) {
                                            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                                                // Milliseconds per pixel is 70 divided by
                                                // densityDpi: at 420 dpi that gives about 0.167
                                                // ms/px, so a 1000 px scroll takes about 167 ms;
                                                // with null metrics it divides by 1.
                                                val MILLISECONDS_PER_INCH = 70f
                                                return (MILLISECONDS_PER_INCH / (displayMetrics?.densityDpi
                                                    ?: 1))
                                            }
                                        }
                                        smoothScroller.targetPosition = position
                                        startSmoothScroll(smoothScroller)
                                    }
                                }
                                replaceData(children)
                                applyProps {
                                    // When the adapter asks for the next sub-question, the list
                                    // scrolls to that position and the adapter is reactivated and
                                    // fully rebound.
                                    hskMiniAnswerAdapter?.setOnRequestNextQuestion { position ->
                                        it.smoothScrollToPosition(position)
                                        hskMiniAnswerAdapter?.setAlive(true)
                                        hskMiniAnswerAdapter?.notifyDataSetChanged()
                                    }
                                }
                            }
                    }

                    // The explanation appears only in ExplainHSKExamActivity and only for
                    // single-child questions; it is shown as plain text, and an empty result
                    // leaves tvExplain as the layout has it.
                    if (activity is ExplainHSKExamActivity && children.size == 1) {
                        val mExplain = HtmlCompat.fromHtml(
                            children.first().explains ?: "",
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        ).toString()
                        if (mExplain.isNotEmpty()) {
                            requireView().findViewById<TextView>(R.id.tvExplain)?.visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tvExplain)?.text =
                                if (preferenceHelper?.getUserData()?.isUserPremium() == true)
                                    mExplain else HtmlCompat.fromHtml(
                                    context.getString(R.string.update_premium_to_see_explain),
                                    HtmlCompat.FROM_HTML_MODE_LEGACY
                                )
                        }
                    }
                }
            }
        }
        // Set even when the question or context is null, so a waiting setupView still proceeds.
        isAlive = true
    }

    /**
     * The setup callback runs at once on the calling thread with indexQuestion, parts and
     * question, and is skipped if either is null; only the audio start waits for isAlive.
     */
    fun setupView(onSetupCallback: (position: Int, parts: HSKExam.Parts, question: HSKExam.Questions) -> Unit) {
        // Cancelling the earlier poll keeps repeated calls from stacking several waits.
        secondScope?.cancel()
        secondScope = CoroutineScope(Dispatchers.IO)
        secondScope?.launch {
            // Polls every 200 ms; if initUI never runs, the loop lasts until onDestroy cancels
            // secondScope.
            while (!isAlive) {
                delay(200)
            }
            withContext(Dispatchers.Main) {
                question?.apply {
                    requireView().findViewById<QuestionHSKView>(R.id.questionHSKView)?.let { it ->
                        if (!it.startAudioIfExist()) {
                            hskMiniAnswerAdapter?.setAlive(true)
                            hskMiniAnswerAdapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
        parts?.apply {
            question?.let { q ->
                onSetupCallback.invoke(indexQuestion, this, q)
            }
        }
    }

    override fun onDestroy() {
        scope?.cancel()
        secondScope?.cancel()
        hskMiniAnswerAdapter?.releaseMedia()
        // Clearing the flag makes any later setupView wait for a fresh initUI.
        isAlive = false
        super.onDestroy()
    }

    fun pauseCallback() {
        // requireView throws IllegalStateException when there is no view, so this may only be
        // called while the view exists.
        requireView().findViewById<QuestionHSKView>(R.id.questionHSKView)?.pauseView()
        hskMiniAnswerAdapter?.pauseMedia()
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v == null) return false
        // Stops ancestor views from taking over the touch stream during a drag.
        v.parent.requestDisallowInterceptTouchEvent(true)
        val y = event?.rawY ?: return false
        // Only the drag handle is handled; touches on any other view return false.
        return if (v == requireView().findViewById<ImageView>(R.id.imgDrag)) when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // On the first press, the handle is pinned by its bottom, with a margin equal to
                // the current answer-list height, and its top constraint is cleared. The question
                // area is then stretched down to the divider, so later changes to the handle's
                // bottom margin resize both areas.
                if (!isApplyConstraint) {
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(
                        requireView().findViewById<ConstraintLayout>(R.id.constraintContent)
                    )
                    constraintSet.connect(
                        requireView().findViewById<ImageView>(R.id.imgDrag).id,
                        ConstraintSet.BOTTOM,
                        requireView().findViewById<ConstraintLayout>(R.id.constraintContent).id,
                        ConstraintSet.BOTTOM,
                        requireView().findViewById<MyRecyclerView>(R.id.rvMultipleAnswer).height
                    )
                    // The handle can never be dragged below where the answer list first ended.
                    minOffsetSplit = requireView().findViewById<MyRecyclerView>(R.id.rvMultipleAnswer).height
                    constraintSet.clear(
                        requireView().findViewById<ImageView>(R.id.imgDrag).id,
                        ConstraintSet.TOP
                    )
                    constraintSet.connect(
                        requireView().findViewById<LinearLayout>(R.id.scrollView).id,
                        ConstraintSet.BOTTOM,
                        requireView().findViewById<View>(R.id.viewDivider).id,
                        ConstraintSet.TOP
                    )
                    constraintSet.constrainHeight(
                        requireView().findViewById<LinearLayout>(R.id.scrollView).id,
                        ConstraintSet.MATCH_CONSTRAINT
                    )
                    constraintSet.constrainWidth(
                        requireView().findViewById<LinearLayout>(R.id.scrollView).id,
                        ConstraintSet.MATCH_CONSTRAINT
                    )
                    constraintSet.applyTo(requireView().findViewById<ConstraintLayout>(R.id.constraintContent))
                    isApplyConstraint = true
                }
                true
            }

            MotionEvent.ACTION_MOVE -> {
                when (val lp = v.layoutParams) {
                    is ConstraintLayout.LayoutParams -> {
                        // This local value shadows the field: it is the stored screen height or,
                        // without preferences, the layout's measured height.
                        val screenHeight = preferenceHelper?.getScreenHeight()
                            ?: requireView().findViewById<ConstraintLayout>(R.id.constraintContent).measuredHeight
                        // Distance from the finger to the bottom of the screen: screen 2000 px,
                        // rawY 1400 → offset 600.
                        val offset = screenHeight - y
                        // Three-way clamp: at or below minOffsetSplit the margin snaps to it; if
                        // 20% of the field screenHeight or less would remain above, the margin
                        // caps at the layout height minus that 20%; otherwise it follows the
                        // finger. Example: layout 1800, screenHeight 2000, offset 1500 → 300 ≤
                        // 400, so the margin becomes 1400.
                        if (offset.toInt() <= minOffsetSplit) {
                            lp.bottomMargin = minOffsetSplit
                            v.layoutParams = lp
                            // Clamped moves return false, while moves that follow the finger
                            // return true.
                            return false
                        } else if (requireView().findViewById<ConstraintLayout>(R.id.constraintContent).measuredHeight - offset.toInt() <= (this.screenHeight * 2 / 10)) {
                            lp.bottomMargin =
                                requireView().findViewById<ConstraintLayout>(R.id.constraintContent).measuredHeight - (this.screenHeight * 2 / 10)
                            v.layoutParams = lp
                            return false
                        } else {
                            lp.bottomMargin = offset.toInt()
                            v.layoutParams = lp
                        }
                    }

                    else -> {

                    }
                }
                true
            }

            else -> true
        } else {
            false
        }
    }

    /**
     * Runs the initializer inside a SelfReference and returns the built value through self.
     */
    private fun <T> selfReference(initializer: SelfReference<T>.() -> T): T =
        SelfReference(initializer).self

    // Lets an initializer refer to the value it is building through `self`.
    inner class SelfReference<T>(initializer: SelfReference<T>.() -> T) {
        /**
         * self reads inner lazily; if it is read while the initializer is still running, inner is
         * not yet set and this throws IllegalStateException, so self is only usable in code that
         * runs after construction, such as stored lambdas.
         */
        val self: T by lazy { inner ?: throw IllegalStateException() }
        val inner: T = initializer()
    }
}
