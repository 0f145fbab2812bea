/*
 * Runs a timed HSK exam in a ViewPager, one part at a time, starting from the exam that
 * hskViewModel publishes. A fresh exam opens on the current part's intro page, and its callback
 * starts the countdown and loads that part's questions. A resumed exam (indexQuestions set and not
 * 0) starts the countdown and loads the questions at once. setupQuestion builds the pages for the
 * current part and adds the next part's intro page at the end. examData is mutated in place
 * (remaining time, part index, question index) and is either saved on back or submitted when time
 * runs out.
 */
package com.belmevex.easyspanish.activity.hsk

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.adapter.MyPagerAdapter
import com.belmevex.easyspanish.base.BaseActivity
import com.belmevex.easyspanish.fragment.hsk.IntroHSKSkillFragment
import com.belmevex.easyspanish.fragment.hsk.QuestionFragment
import com.belmevex.easyspanish.fragment.hsk.dialog.HSKExamPreviewBSDF
import com.belmevex.easyspanish.google.admob.AdsBanner
import com.belmevex.easyspanish.google.admob.BannerEvent
import com.belmevex.easyspanish.model.hsk.HSKExam
import com.belmevex.easyspanish.util.app.EventState
import com.belmevex.easyspanish.util.language.HskStringHelper
import com.belmevex.easyspanish.util.ui.AlertHelper
import com.belmevex.easyspanish.util.ui.AnimationHelper
import com.belmevex.easyspanish.viewmodel.HSKHistoryViewModel
import com.belmevex.easyspanish.viewmodel.HSKViewModel
import java.io.IOException
import kotlinx.android.synthetic.main.activity_do_exam.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DoExamActivity : BaseActivity(), BannerEvent {
    /**
     * Shared mutable exam state: the countdown lowers totalTime, paging writes indexQuestions and
     * the intro callback raises indexPart.
     */
    var examData: HSKExam? = null

    var hskViewModel: HSKViewModel? = null
    var hskHistoryViewModel: HSKHistoryViewModel? = null

    private val scope = CoroutineScope(Dispatchers.IO)

    var currentPart: HSKExam.Parts? = null
    /**
     * Assigned only on the resume path in setupViewModel.
     */
    private var currentSkill: HSKExam.Skills? = null

    /**
     * Page selected last; it is paused when another page is selected or the review sheet opens.
     */
    var currentPage: Fragment? = null

    /**
     * Questions of the current part in the same order as their pager pages, so an index here is
     * also a pager position.
     */
    val questions = mutableListOf<HSKExam.Questions>()

    private var pagerAdapter: MyPagerAdapter? = null

    private var idExam: Int? = null
    /**
     * Lets the saved question position be restored once; it is cleared on the first adapter
     * change.
     */
    private var needToMove = true

    /**
     * One player reused for all intro audio; released in onDestroy.
     */
    private var mediaPlayer = MediaPlayer()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_do_exam)
        setupViewModel()
        setupView()
    }

    private fun setupView() {
        // playAudio only prepares asynchronously, and playback starts here once preparation
        // completes.
        mediaPlayer.setOnPreparedListener { mediaPlayer ->
            mediaPlayer.start()
        }

        imgBack.setOnClickListener { v ->
            AnimationHelper.ScaleAnimation(v, { onBackPressed() }, 0.95f)
        }

        // Pauses the current question, then opens the preview sheet; if either view model is null,
        // nothing is shown.
        imgReview.setOnClickListener { v ->
            AnimationHelper.ScaleAnimation(v, {
                currentPage.let { cf ->
                    if (cf != null && cf is QuestionFragment) {
                        cf.pauseCallback()
                    }
                }
                HSKExamPreviewBSDF().showPreview(
                    hskViewModel ?: return@ScaleAnimation,
                    hskHistoryViewModel ?: return@ScaleAnimation,
                    currentPart,
                    supportFragmentManager
                ) { q ->
                    currentPart?.let { _part ->
                        for ((index, qs) in questions.withIndex()) {
                            // A picked question is matched against the current part's list, and
                            // the pager jumps to that index without animation.
                            if (qs == q) {
                                vpQuestion.setCurrentItem(index, false)
                                break
                            }
                        }
                    }
                }
            }, 0.95f)
        }

        // Keeps three pages on each side of the current one alive.
        vpQuestion.offscreenPageLimit = 3
        vpQuestion.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Ignores positions outside the fragment list, for example any position while the
                // list is empty.
                if ((position in 0..<(pagerAdapter?.mFragmentList?.size ?: 0)).not()) {
                    return
                }
                val cf = pagerAdapter?.mFragmentList?.get(position) ?: return

                if (cf is QuestionFragment) {

                    // Question page: the fragment reports its index, part and question for the
                    // toolbar, and the pager position is stored as the resume point.
                    cf.setupView { _index, pt, qt ->
                        onPageSelected(_index, pt, qt)
                        examData?.indexQuestions = position
                    }

                } else if (cf is IntroHSKSkillFragment) {
                    // Intro page: hides the question labels and plays the part's intro audio.
                    onPageSelected(-1, null, null, cf.parts?.intro?.audio)
                }

                // Pauses the page being left before it is replaced.
                currentPage.let { _cf ->
                    if (_cf is QuestionFragment) {
                        _cf.pauseCallback()
                    }
                }
                currentPage = cf
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        vpQuestion.addOnAdapterChangeListener { viewPager, oldAdapter, newAdapter ->
            if (pagerAdapter?.mFragmentList.isNullOrEmpty()) return@addOnAdapterChangeListener

            // Restores the saved position once after the first adapter is set. For example, a
            // saved index of 5 with only 3 titles falls back to 0.
            var indexTemp = examData?.indexQuestions

            val indices = pagerAdapter?.mFragmentTitleList?.indices
                ?: return@addOnAdapterChangeListener

            if (indexTemp != null && indexTemp !in indices) {
                indexTemp = null
            }
            if (examData?.indexQuestions != null && examData?.indexQuestions != 0 && needToMove) {
                vpQuestion.setCurrentItem(indexTemp ?: 0, true)
                needToMove = false
                return@addOnAdapterChangeListener
            }

            // From here on, every new adapter (for example after moving to the next part) starts
            // at page 0.
            needToMove = false

            // The first page is set up by hand, because the page listener only reports changes of
            // selection and page 0 is already selected.
            val cf = pagerAdapter?.mFragmentList?.get(0) ?: return@addOnAdapterChangeListener

            if (cf is QuestionFragment) {

                cf.setupView { _index, pt, qt ->
                    onPageSelected(_index, pt, qt)
                }
                currentPage = cf
                examData?.indexQuestions = 0
            }
        }
        vpQuestion.setScrollDurationFactor(0.4)

        imgReport.setOnClickListener { v ->
            AnimationHelper.ScaleAnimation(v, {
                AlertHelper.showTipAlert(
                    this,
                    R.mipmap.ic_launcher,
                    getString(R.string.contact_to_report_error),
                    "Email: support@contact.example\n${getString(R.string.phoneNumber)} (+00) 000 000 000",
                    null,
                )
            }, 0.95f)
        }

        //Ads Banner
        val isPremium = preferenceHelper != null && preferenceHelper?.getUserData() != null
                && preferenceHelper?.getUserData()?.isUserPremium() == true
        // The banner is created unless user data exists and reports a premium user.
        if (!isPremium) {
            adsBanner = AdsBanner(this, lifecycle).apply {
                createBanner(adsView, false)
            }
        }
    }

    /**
     * Null or empty URLs are ignored. stop throws IllegalStateException when the player is in a
     * state that cannot be stopped (for example idle), so it is caught separately, and reset
     * always runs before the new source is set. I/O and state errors are swallowed, so audio
     * simply does not play.
     */
    private fun playAudio(url: String?) {
        if (url.isNullOrEmpty()) return
        try {
            try {
                mediaPlayer.stop()
            } catch (_: IllegalStateException) {
            }
            mediaPlayer.reset()
            mediaPlayer.setDataSource(url)
            mediaPlayer.prepareAsync()
        } catch (_: IOException) {

        } catch (_: IllegalStateException) {
        }
    }

    private fun setupViewModel() {
        hskViewModel = HSKViewModel.getInstance(this)
        hskHistoryViewModel = HSKHistoryViewModel.getInstance(this)
        // Clearing the value first means observe does not deliver a value already held, so only a
        // later submit closes the screen.
        hskHistoryViewModel?.submitLocalLiveData?.value = null
        hskHistoryViewModel?.submitLocalLiveData?.observe(this) {
            if (it != null) {
                // A submit closes the exam, stamps the submit time and opens the result screen.
                finish()
                examData?.submitTime = System.currentTimeMillis()
                startActivity(Intent(this, ResultHSKExamActivity::class.java))
            }
        }

        hskHistoryViewModel?.saveDoingHSKAnswerLiveData?.value = null
        // Set after onBackPressed saves progress; any non-null value closes the screen.
        hskHistoryViewModel?.saveDoingHSKAnswerLiveData?.observe(this) {
            if (it != null) {
                finish()
            }
        }

        hskViewModel?.hskExamData?.observe(this) {
            examData = it
            if (it == null) return@observe
            // An out-of-range indexPart goes to setupPager, which then adds no page.
            val size = it.partsUnPack.size
            val _indexPart = it.indexPart.let { `in` ->
                if (`in` in 0..<size) {
                    `in`
                } else {
                    setupPager()
                    return@observe
                }
            }
            if (examData?.indexQuestions != null && examData?.indexQuestions != 0 && needToMove) {

                // Requires some skill to contain the current part, otherwise first throws.
                currentSkill = it.skills.first { skill -> it.partsUnPack[it.indexPart] in skill.parts }

                tvTime.text = HskStringHelper.milliesToMinuteAndSeconds(it.totalTime ?: 0)

                // Count down the remaining time every second and submit when it runs out
                scope.launch {
                    // totalTime is in milliseconds and drops by 1000 per one-second delay. For
                    // example, 2500 is shown, then 1500 and 500, then becomes -500 and the exam is
                    // submitted. The loop runs on the IO scope, posts label updates to Main and
                    // stops when scope is cancelled.
                    while (true) {
                        if ((it.totalTime ?: 0) > 0) {
                            withContext(Dispatchers.Main) {
                                tvTime.text =
                                    HskStringHelper.milliesToMinuteAndSeconds(it.totalTime ?: 0)
                            }
                            delay(1000)
                            it.totalTime = (it.totalTime ?: 0) - 1000
                        } else {
                            examData?.also { _exam ->
                                hskHistoryViewModel?.submitExamLocal(_exam)
                            }
                            break
                        }
                    }
                }

                setupQuestion()
                return@observe
            }
            setupPager()
        }
    }

    private fun addQuestions(adapter: MyPagerAdapter, part: HSKExam.Parts) {
        currentPart = part
        questions.clear()
        var indexSmooth = 0
        // Offset of this part's first question is the sum of the earlier parts' amounts. For
        // example, amounts 5 and 10 with indexPart 2 give 15. With no exam data the range is
        // empty.
        for (i in 0..<(examData?.indexPart ?: -1)) {
            indexSmooth += examData?.partsUnPack?.get(i)?.amount ?: 0
        }
        part.questions.forEach { q ->
            val questionFragment = QuestionFragment()

            questionFragment.attachProps(
                examData?.id ?: -1,
                part,
                q,
                indexSmooth
            )
            // Advances to the next page after 500 ms, but not from the last page. The move is
            // posted to Main.
            questionFragment.onNextQuestionCallback = {
                examData?.indexQuestions?.let { _indexQuestion ->
                    if (_indexQuestion < ((pagerAdapter?.count ?: 0) - 1)) {
                        examData?.indexQuestions?.let { _index ->
                            scope.launch {
                                delay(500)
                                withContext(Dispatchers.Main) {
                                    vpQuestion.setCurrentItem(
                                        _index + 1,
                                        true
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // A question with children takes one number per child, otherwise one. For example, 3
            // children add 3.
            indexSmooth += (q.children.takeIf { it.isNotEmpty() }?.size ?: 1)
            questions.add(q)
            adapter.addFragment(questionFragment)
        }
    }

    /**
     * Replaces the adapter with the current part's questions. It is called again by the next
     * part's intro callback after indexPart is raised.
     */
    internal fun setupQuestion() {
        examData?.also { _data ->
            val adapter = MyPagerAdapter(this, supportFragmentManager)
            pagerAdapter = adapter

            addQuestions(adapter, _data.partsUnPack[_data.indexPart])

            // A next-part intro page is added only when indexPart + 1 is a valid part index, so
            // the last part ends on its final question.
            val sizeParts = _data.partsUnPack.size
            var nextPart: HSKExam.Parts? = null
            _data.indexPart.let {
                sizeParts.also { _size ->
                    (it + 1).let { _it ->
                        if (_it in 0..<_size) {
                            nextPart = _data.partsUnPack[_data.indexPart + 1]
                        }
                    }
                }
            }
            nextPart?.let { _part ->
                val introFragment = IntroHSKSkillFragment()
                introFragment.applyProps(_part) {
                    _data.indexPart = _data.indexPart + 1
                    setupQuestion()
                }
                pagerAdapter?.addFragment(introFragment)
            }
            vpQuestion.adapter = adapter
        }
    }

    /**
     * Shows only the current part's intro page. Tapping through it starts the countdown and
     * switches to the questions.
     */
    private fun setupPager() {
        val adapter = MyPagerAdapter(this, supportFragmentManager)

        examData?.let { _data ->
            val sizeParts = _data.partsUnPack.size
            _data.indexPart.let { _it ->

                if (_it in 0..<sizeParts) {
                    val _part = _data.partsUnPack[_data.indexPart]
                    currentPart = _part

                    tvTime.text = HskStringHelper.milliesToMinuteAndSeconds(_data.totalTime ?: 0)

                    val introFragment = IntroHSKSkillFragment()
                    introFragment.applyProps(_part) {
                        // Count down the remaining time every second and submit when it runs out
                        scope.launch {
                            while (true) {
                                if ((_data.totalTime ?: 0) > 0) {
                                    withContext(Dispatchers.Main) {
                                        tvTime.text = HskStringHelper.milliesToMinuteAndSeconds(
                                            _data.totalTime ?: 0
                                        )
                                    }
                                    delay(1000)
                                    _data.totalTime = (_data.totalTime ?: 0) - 1000
                                } else {
                                    examData?.also { _exam ->
                                        hskHistoryViewModel?.submitExamLocal(_exam)
                                    }
                                    break
                                }
                            }
                        }
                        setupQuestion()
                    }

                    // The intro audio is started here, because the page listener does not fire for
                    // the first page of a new adapter.
                    onPageSelected(-1, null, null, _part.intro?.audio)

                    adapter.addFragment(introFragment)
                }
            }
        }

        vpQuestion.adapter = adapter
    }

    private fun onPageSelected(
        position: Int,
        part: HSKExam.Parts? = null,
        question: HSKExam.Questions? = null,
        url: String? = null,
    ) {
        // Intro pages pass no part or question: the labels are hidden, the toolbar becomes
        // INVISIBLE so its space is kept, and the given audio plays.
        if (question == null || part == null) {

            tvLabelQuestion.visibility = View.GONE
            tvPositionQuestion.visibility = View.GONE
            lnToolbar.visibility = View.INVISIBLE
            playAudio(url)

            return
        }

        // Question pages silence any intro audio still playing.
        try {
            mediaPlayer.stop()
        } catch (_: IllegalStateException) {
        }

        tvLabelQuestion.visibility = View.VISIBLE
        tvPositionQuestion.visibility = View.VISIBLE
        lnToolbar.visibility = View.VISIBLE

        tvLabelQuestion.text =
            HtmlCompat.fromHtml(
                "${part.skillName} . <small>${part.name}</small>",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

        // Label for the index that was passed in: "5" for a single question at index 4, and "5 -
        // 7" at index 4 with 3 children (3 + 4).
        val question =
            if (question.children.size <= 1) (position + 1).toString() else "${(position + 1)} - ${(question.children.size + position)}"

        tvPositionQuestion.text =
            HtmlCompat.fromHtml(
                "<big><b><font color = \"#ED5124\">$question</font></b></big> / ${examData?.totalQuestions ?: 0}",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
    }

    /**
     * With an exam loaded, back saves progress instead of leaving. The screen closes when
     * saveDoingHSKAnswerLiveData emits.
     */
    override fun onBackPressed() {
        if (examData != null) {
            hskHistoryViewModel?.addDoingHSkExam(examData!!)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Stops and releases the player, then cancels the countdown and any pending page moves.
     */
    override fun onDestroy() {
        try {
            mediaPlayer.stop()
        } catch (_: IllegalStateException) {
        }
        mediaPlayer.release()
        scope.cancel()
        super.onDestroy()
    }

    override fun onEventBus(event: EventState) {
    }

    override fun updateContentViewWithBanner(height: Int) {
    }
}
