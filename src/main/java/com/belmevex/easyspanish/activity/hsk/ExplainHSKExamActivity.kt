/*
 * Builds a swipeable review of a finished HSK exam from the exam data held by the view model. Each
 * emission of that data gets a new MyPagerAdapter holding one QuestionFragment per question, or
 * only the wrongly answered ones when justWrong is set. The adapter-change listener then jumps to
 * the question whose id came in the intent, or sets up the first page. Each selected fragment
 * reports its position, part and question back through onPageSelected, which fills the header. A
 * fragment's next-question callback moves the pager forward after a short delay.
 */
package com.belmevex.easyspanish.activity.hsk

import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.adapter.MyPagerAdapter
import com.belmevex.easyspanish.base.BaseActivity
import com.belmevex.easyspanish.fragment.hsk.QuestionFragment
import com.belmevex.easyspanish.google.admob.BannerEvent
import com.belmevex.easyspanish.model.hsk.HSKExam
import com.belmevex.easyspanish.util.ui.AnimationHelper
import com.belmevex.easyspanish.viewmodel.HSKHistoryViewModel
import com.belmevex.easyspanish.viewmodel.HSKViewModel
import kotlinx.android.synthetic.main.activity_explain_hsk_exam.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExplainHSKExamActivity : BaseActivity(), BannerEvent {
    private var hskViewModel: HSKViewModel? = null
    private var hskHistoryViewModel: HSKHistoryViewModel? = null
    /**
     * Runs the delayed page moves off the main thread; it is cancelled in onDestroy, so a pending
     * delay cannot reach the pager after the activity is gone.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private var pagerAdapter: MyPagerAdapter? = null
    private var examData: HSKExam? = null
    private val questions = arrayListOf<HSKExam.Questions>()
    /**
     * Pager index of the question whose id equals idQuestion; it stays 0 when no question matches.
     */
    private var moveIndexQuestion = 0
    /**
     * -1 when the intent carries no question id.
     */
    private var idQuestion = -1
    private var justWrong = false
    /**
     * Running total of sub-question counts of the questions already processed, handed to each
     * fragment as its starting number.
     */
    var amount = 0
    private var currentPart: HSKExam.Parts? = null
    /**
     * Previously shown page, kept so it can be paused when another page is selected.
     */
    private var currentPage: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_explain_hsk_exam)
        idQuestion = intent.getIntExtra("idQuestion", -1)
        justWrong = intent.getBooleanExtra("justWrong", false)
        setupViewModel()
        setupView()
    }

    private fun setupView() {
        imgBack.setOnClickListener {
            AnimationHelper.ScaleAnimation(
                it,
                {
                    finish()
                },
                0.95f
            )
        }
        imgReview.setOnClickListener {
            AnimationHelper.ScaleAnimation(
                it,
                {
                    finish()
                },
                0.95f
            )
        }

        vpQuestion.apply {
            // Keeps up to three pages on each side of the current one alive.
            offscreenPageLimit = 3
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    // Positions outside the title list are ignored.
                    if (pagerAdapter?.mFragmentTitleList?.indices?.contains(position) != true) return

                    pagerAdapter?.mFragmentList?.get(position)?.let { fragment ->
                        if (fragment is QuestionFragment) {
                            // The fragment calls back with its own position, part and question;
                            // non-question pages hide the header through the null branch.
                            fragment.setupView { position, part, question ->
                                onPageSelected(position, part, question)
                            }
                        } else onPageSelected(-1, null, null)

                        (currentPage as? QuestionFragment)?.pauseCallback()
                        // The old page is paused before currentPage is replaced; swapping the
                        // order would pause the new page instead.
                        currentPage = fragment
                    }
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })

            // Jump to the requested question, otherwise set up the first page
            addOnAdapterChangeListener { _, _, _ ->
                if (pagerAdapter?.mFragmentList.isNullOrEmpty()) return@addOnAdapterChangeListener

                val indices = pagerAdapter?.mFragmentTitleList?.indices ?: return@addOnAdapterChangeListener
                // Index 0 goes to the else branch, which sets up the first fragment directly
                // instead of waiting for a page-selected event.
                if (indices.contains(moveIndexQuestion) && moveIndexQuestion != 0) {
                    // Jumps without smooth scrolling.
                    vpQuestion.setCurrentItem(moveIndexQuestion, false)
                } else {
                    if (pagerAdapter?.mFragmentList.isNullOrEmpty()) return@addOnAdapterChangeListener

                    pagerAdapter?.mFragmentList?.get(0)?.let { fragment ->
                        if (fragment is QuestionFragment) {
                            fragment.setupView { position, part, question ->
                                onPageSelected(position, part, question)
                            }
                            currentPage = fragment
                        }
                    }
                }
            }
        }
    }

    private fun setupViewModel() {
        hskViewModel = HSKViewModel.getInstance(this)
        hskHistoryViewModel = HSKHistoryViewModel.getInstance(this)
        hskViewModel?.hskExamData?.observe(this) { exam ->
            examData = exam

            exam?.let {
                // Each new exam value gets a fresh adapter, so pages follow part order and then
                // question order within each part.
                pagerAdapter = MyPagerAdapter(this, supportFragmentManager)
                exam.partsUnPack.forEach { part ->
                    pagerAdapter?.addQuestions(part)
                }
                vpQuestion.adapter = pagerAdapter
            }
        }
    }

    /**
     * Adds a page per kept question. For example, with justWrong set, a correct first question is
     * skipped and a wrong second one becomes page 0.
     */
    private fun MyPagerAdapter.addQuestions(part: HSKExam.Parts) {
        part.questions.forEach { question ->
            if ((justWrong && !question.isAnswerCorrect) || !justWrong) {
                // count is read before addFragment, so it equals the index the new page will take.
                if (question.id == idQuestion) moveIndexQuestion = count
                addFragment(QuestionFragment().apply {
                    attachProps(
                        examData?.id ?: -1,
                        part,
                        question,
                        amount
                    )
                    // With indexQuestions 2 and 5 pages, 2 < 4 holds, so page 3 is shown after 500
                    // ms. On the last page nothing happens.
                    onNextQuestionCallback = {
                        val indexNextQuestion = examData?.indexQuestions ?: 0
                        if (indexNextQuestion < (pagerAdapter?.count
                                ?: 0) - 1
                        ) {
                            examData?.indexQuestions?.let {
                                scope.launch {
                                    delay(500)
                                    // ViewPager must be changed on the main thread.
                                    withContext(Dispatchers.Main) {
                                        vpQuestion.setCurrentItem(
                                            it + 1, true
                                        )
                                    }
                                }
                            }
                        }
                    }
                })
            }
            // amount advances for every question, including those skipped by justWrong, so
            // numbering stays exam-wide.
            amount += question.children.size
            // Collects every question, including those left out by justWrong.
            questions.add(question)
        }
    }

    override fun updateContentViewWithBanner(height: Int) {

    }

    override fun onBackPressed() {
        super.onBackPressed()
        // finish runs after the default back handling.
        finish()
    }

    /**
     * position is the zero-based starting number of the question; null part or question hides both
     * header labels.
     */
    fun onPageSelected(position: Int, part: HSKExam.Parts?, question: HSKExam.Questions? = null) {
        if (question == null || part == null) {
            tvLabelQuestion.visibility = View.GONE
            tvPositionQuestion.visibility = View.GONE
        } else {
            tvLabelQuestion.visibility = View.VISIBLE
            tvPositionQuestion.visibility = View.VISIBLE
            tvLabelQuestion.text = HtmlCompat.fromHtml(
                "${part.skillName} . <small>${part.name}</small>",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            // With position 4 and 3 children the text reads "5 - 7 / total"; with one child only
            // "5" is shown.
            tvPositionQuestion.text = HtmlCompat.fromHtml(
                "<big><b><font color = \"#ED5124\">${
                    if (question.children.size <= 1) position + 1 else "${position + 1} - ${question.children.size + position}"
                }</font></b></big> / ${examData?.totalQuestions ?: 0}",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }
    }

    override fun onDestroy() {
        // Cancels pending delayed page moves before the activity is torn down.
        scope.cancel()
        super.onDestroy()
    }
}
