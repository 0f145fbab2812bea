/*
 * Shows the intro screen for one exam, chosen by the "id" extra, and lets the user start it,
 * continue a saved attempt or start it over. setupViewModel clears the shared LiveData values,
 * registers observers and then calls syncHSKExam. A hskAnswerLiveData emission triggers the exam
 * request, and a hskExamData emission saves the exam, builds the skills table and asks for the
 * current answer. A request error falls back to the locally stored exam, or to an empty
 * placeholder if none is stored. Every path into the exam ends in startDoExam, which opens
 * DoExamActivity with the same id and closes this screen.
 */
package com.belmevex.easyspanish.activity.hsk

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import com.bumptech.glide.Glide
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.activity.userprofile.SignInActivity
import com.belmevex.easyspanish.base.BaseActivity
import com.belmevex.easyspanish.database.hsk.model.HSKExamDatabase
import com.belmevex.easyspanish.fragment.hsk.dialog.HSKHistoryBSDF
import com.belmevex.easyspanish.google.admob.AdsBanner
import com.belmevex.easyspanish.google.admob.BannerEvent
import com.belmevex.easyspanish.model.hsk.HSKExam
import com.belmevex.easyspanish.util.app.EventState
import com.belmevex.easyspanish.util.ui.AlertHelper
import com.belmevex.easyspanish.util.ui.AnimationHelper
import com.belmevex.easyspanish.viewmodel.HSKHistoryViewModel
import com.belmevex.easyspanish.viewmodel.HSKViewModel

class IntroHSKActivity : BaseActivity(), BannerEvent {
    var hskViewModel: HSKViewModel? = null
    var hskHistoryViewModel: HSKHistoryViewModel? = null
    /**
     * The last exam received from hskExamData; the continue and start-over handlers read it, so
     * both need the exam to have loaded first.
     */
    private var examData: HSKExam? = null
    private var hskName = ""
    private var hskExamName = ""
    private var hskLevel = 1
    /**
     * Exam id taken from the intent in setupViewModel; -1 when the extra is absent, and it is
     * passed unchanged to every request and to DoExamActivity.
     */
    var id = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        // setupView runs before setupViewModel because it fills hskName, hskExamName and hskLevel,
        // which the hskExamData observer copies onto each exam it receives.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro_hsk)
        setupView()
        setupViewModel()
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    private fun setupView() {
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            AnimationHelper.ScaleAnimation(it, {
                onBackPressed()
            }, 0.95f)
        }

        // These values come only from the intent; the fallbacks are used when the caller did not
        // supply the extras.
        hskName = intent?.getStringExtra("hskName") ?: "TOEIC Exam"
        hskExamName = intent?.getStringExtra("examName") ?: "TEST"
        hskLevel = intent?.getIntExtra("hskLevel", 1) ?: 1

        findViewById<TextView>(R.id.tvToolbar)?.text = hskName
        findViewById<TextView>(R.id.tvExamName)?.text = hskExamName

        // Banner ads only for signed-in users without premium
        if (preferenceHelper?.userData?.isUserPremium() == false) {
            adsBanner = AdsBanner(this, lifecycle)
            adsBanner?.createBanner(findViewById(R.id.adsView), false)
        }
    }

    private fun setupViewModel() {
        id = intent.getIntExtra("id", -1)
        showLoading()
        // This first start handler only applies while no saved answer exists; the
        // currentHSKAnswerLiveData observer replaces it with a continue handler.
        findViewById<TextView>(R.id.tvStart).setOnClickListener {
            if (preferenceHelper.userData.rememberToken.isNullOrEmpty()) {
                AlertHelper.showYesNoAlert(
                    this,
                    R.drawable.question,
                    getString(R.string.not_login),
                    getString(R.string.login_to_use_this_feture),
                    {
                        startActivity(Intent(this, SignInActivity::class.java))
                        finish()
                    },
                    null
                )
            } else {
                // The button is disabled before the press animation so a second tap during the
                // animation cannot launch the exam twice.
                findViewById<TextView>(R.id.tvStart).isEnabled = false
                findViewById<TextView>(R.id.tvStart).isClickable = false
                AnimationHelper.ScaleAnimation(findViewById<TextView>(R.id.tvStart), {
                    startDoExam()
                }, 0.95f)
            }
        }

        hskViewModel = HSKViewModel.getInstance(this)
        hskHistoryViewModel = HSKHistoryViewModel.getInstance(this)
        // The values are reset before the observers are attached so a result left from an earlier
        // use of these view models is not replayed into this screen; the null guards in the
        // observers below skip the reset value.
        hskViewModel?.hskExamData?.value = null
        hskViewModel?.errorHSKExam?.value = null
        hskHistoryViewModel?.currentHSKAnswerLiveData?.value = null
        hskHistoryViewModel?.hskAnswerLiveData?.value = null
        hskHistoryViewModel?.deleteDoingHSKAnswerLiveData?.value = null

        // Because the value was just set, LiveData also dispatches this observer once when the
        // activity becomes active, even with null, so the exam is requested on first load as well
        // as after each later emission.
        hskHistoryViewModel?.hskAnswerLiveData?.observe(this) {
            hskViewModel?.requestHSKExam(
                id,
                preferenceHelper?.currentLanguageCode ?: "en",
                preferenceHelper?.userData?.rememberToken
            )
        }

        hskViewModel?.hskExamData?.observe(this) { it ->
            if (it == null) return@observe
            // The exam is passed to updateHSKExam before its display names, level and totals are
            // changed below.
            hskHistoryViewModel?.updateHSKExam(HSKExamDatabase.create(it))

            hidePlaceHolder()

            examData = it
            it.hskName = hskName
            it.examName = hskExamName
            it.indexHSK = hskLevel

            findViewById<TextView>(R.id.tvStart).visibility = View.VISIBLE
            findViewById<TableLayout>(R.id.tableIntro).removeAllViews()

            // The totals are rebuilt from the skills on every emission, so an exam posted again by
            // the error fallback does not add to old sums.
            it.totalQuestions = 0
            it.totalTime = 0
            it.totalPoint = 0f

            // Each skill becomes one table row with these cells: name (weight 2), a nested table
            // of part names (5), the question total (1.5), a nested table of part amounts (1) and
            // the minutes (1.5).
            it.skills.forEach { skills ->
                it.totalTime = (it.totalTime ?: 0) + skills.time

                val rowHeader = TableRow(this)
                addDivider(rowHeader)

                addTextView(
                    rowHeader,
                    skills.name.toString(),
                    2f,
                    isEllipsize = false
                )

                val rowLeftPart = TableLayout(this)

                addTableLayoutParams(rowLeftPart, 5f)

                addDivider(rowLeftPart)

                val rowRightPart = TableLayout(this)

                addDivider(rowRightPart)

                addTableLayoutParams(rowRightPart, 1f)

                var totalAmount = 0

                // For example, parts with amounts 10 and 15 add up to a totalAmount of 25, and
                // that sum is also added to the exam's totalQuestions.
                skills.parts.forEach { part ->
                    totalAmount += part.amount

                    val subRow = TableRow(this)
                    addDivider(subRow)

                    addTextView(subRow, "${part.name}")

                    rowLeftPart.addView(subRow)

                    val subRowRight = TableRow(this)
                    addDivider(subRowRight)
                    addTextView(subRowRight, "${part.amount}")
                    rowRightPart.addView(subRowRight)
                }
                it.totalQuestions = it.totalQuestions?.plus(totalAmount)

                rowHeader.addView(rowLeftPart)
                addTextView(rowHeader, "$totalAmount", 1.5f)
                rowHeader.addView(rowRightPart)
                addTextView(rowHeader, "${skills.time}'", 1.5f)
                findViewById<TableLayout>(R.id.tableIntro).addView(rowHeader)
            }

            // A final summary row with light text on a gray background shows the exam-wide
            // question count and minutes.
            val rowContent = TableRow(this)
            addDivider(rowContent, R.color.colorTextLight)
            rowContent.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTextGray))

            addTextView(rowContent, "${getString(R.string.total_number_of_question)}: ${it.totalQuestions ?: 0}", 1f, R.color.colorTextLight)
            addTextView(rowContent, "${getString(R.string.total_time)}: ${it.totalTime ?: 0}'", 1f, R.color.colorTextLight)
            findViewById<TableLayout>(R.id.tableIntro).addView(rowContent)

            // Minutes to milliseconds
            it.totalTime = (it.totalTime ?: 0) * 60000
            it.orgTotalTime = it.totalTime

            // The reply arrives through currentHSKAnswerLiveData, which decides between the start
            // and the continue buttons.
            hskHistoryViewModel?.fetchCurrentAnswer(it.id)

            // This listener is set again on each emission and replaces the previous one; it opens
            // the history sheet only for users with a token.
            findViewById<ImageView>(R.id.imgHistory).setOnClickListener {
                AnimationHelper.ScaleAnimation(findViewById<ImageView>(R.id.imgHistory), {
                    if (preferenceHelper.userData.rememberToken.isNullOrEmpty()) {
                        AlertHelper.showYesNoAlert(
                            this,
                            R.drawable.question,
                            getString(R.string.not_login),
                            getString(R.string.login_to_use_this_feture),
                            {
                                startActivity(Intent(this, SignInActivity::class.java))
                                finish()
                            },
                            null
                        )
                    } else {
                        val bs = HSKHistoryBSDF()
                        bs.show(supportFragmentManager, bs.tag)
                    }
                }, 0.95f)
            }
        }

        // On a request error, the exam stored under the same id is loaded instead. initData
        // prepares it before it is posted, and the post sends it back through the hskExamData
        // observer above.
        hskViewModel?.errorHSKExam?.observe(this) { isError ->
            when (isError) {
                null -> {}
                else -> {
                    hskHistoryViewModel?.getOneHSKExamObservable(
                        id
                    ) {
                        if (it == null) {
                            showPlaceHolder()
                        } else {
                            it.initData()
                            hskViewModel?.hskExamData?.postValue(it)
                        }
                    }
                }
            }
        }

        // A non-null value means the saved attempt was deleted, so the exam starts from the
        // beginning.
        hskHistoryViewModel?.deleteDoingHSKAnswerLiveData?.observe(this) {
            when (it) {
                null -> {}
                else -> {
                    startDoExam()
                }
            }
        }

        // A saved answer shows the start-over button and turns start into continue, labelled with
        // its progress, for example "(40%)", or 0 when there is none.
        hskHistoryViewModel?.currentHSKAnswerLiveData?.observe(this) { answer ->
            when (answer) {
                null -> {
                    findViewById<TextView>(R.id.tvRework).visibility = View.GONE
                }
                else -> {
                    findViewById<TextView>(R.id.tvRework).visibility = View.VISIBLE

                    findViewById<TextView>(R.id.tvRework).setOnClickListener {
                        if (preferenceHelper.userData.rememberToken.isNullOrEmpty()) {
                            AlertHelper.showYesNoAlert(
                                this,
                                R.drawable.question,
                                getString(R.string.not_login),
                                getString(R.string.login_to_use_this_feture),
                                {
                                    startActivity(
                                        Intent(
                                            this,
                                            SignInActivity::class.java
                                        )
                                    )
                                    finish()
                                }, null
                            )
                        } else {
                            findViewById<TextView>(R.id.tvRework).isEnabled = false
                            findViewById<TextView>(R.id.tvRework).isClickable = false
                            // The delete runs only once examData has loaded; its completion comes
                            // back through deleteDoingHSKAnswerLiveData.
                            hskHistoryViewModel?.deleteDoingHSKExam(examData?.id ?: return@setOnClickListener)
                        }
                    }

                    findViewById<TextView>(R.id.tvStart).text =
                        "${getString(R.string.continute)} (${answer.progress ?: "0"}%)"
                    findViewById<TextView>(R.id.tvStart).setOnClickListener {
                        if (preferenceHelper.userData.rememberToken.isNullOrEmpty()) {
                            AlertHelper.showYesNoAlert(
                                this,
                                R.drawable.question,
                                getString(R.string.not_login),
                                getString(R.string.login_to_use_this_feture),
                                {
                                    startActivity(
                                        Intent(
                                            this,
                                            SignInActivity::class.java
                                        )
                                    )
                                    finish()
                                }, null
                            )
                        } else {
                            findViewById<TextView>(R.id.tvStart).isEnabled = false
                            findViewById<TextView>(R.id.tvStart).isClickable = false
                            AnimationHelper.ScaleAnimation(findViewById<TextView>(R.id.tvStart), {
                                // The saved answer is applied to the loaded exam before
                                // DoExamActivity is opened.
                                examData?.applyHSKAnswer(answer)
                                startDoExam()
                            }, 0.95f)
                        }
                    }
                }
            }
        }

        // Without a token the method returns here and nothing is synced, so the only exam request
        // is the one from the hskAnswerLiveData observer.
        hskHistoryViewModel?.syncHSKExam(
            preferenceHelper?.userData?.rememberToken ?: return,
            id
        )
    }

    /**
     * Creates one centred table cell with 14sp text, dp8 padding on every side and the given
     * colour. It is single-line with an ellipsis unless isEllipsize is false, which lets skill
     * names wrap.
     */
    @SuppressLint("SetTextI18n")
    private fun addTextView(
        rowHeader: ViewGroup,
        text: String,
        weight: Float = 1f,
        resColor: Int = R.color.colorTextGray,
        isEllipsize: Boolean = true
    ) {
        val tv = TextView(this)
        tv.gravity = Gravity.CENTER
        addTableLayoutParams(tv, weight)
        tv.text = text
        val px = tv.resources.getDimension(R.dimen.dp8).toInt()
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        tv.setPadding(px, px, px, px)
        tv.setTextColor(ContextCompat.getColor(this, resColor))
        if (isEllipsize) {
            tv.setLines(1)
            tv.ellipsize = TextUtils.TruncateAt.END
        }
        rowHeader.addView(tv)
    }

    private fun startDoExam() {
        // Only the id is passed on, and finish removes this screen from the back stack.
        val intent = Intent(this, DoExamActivity::class.java)
        intent.putExtra("id", id)
        startActivity(intent)
        finish()
    }

    /**
     * A NullPointerException thrown by the default back handling is caught and ignored; finish
     * runs only after the default handling returns normally.
     */
    override fun onBackPressed() {
        try {
            super.onBackPressed()
            finish()
        } catch (npe: NullPointerException) {
        }
    }

    /**
     * Shows the placeholder with an animated GIF and a loading message, hides the content and the
     * retry action.
     */
    fun showLoading() {
        findViewById<NestedScrollView>(R.id.svPlaceHolder).visibility = View.VISIBLE
        findViewById<NestedScrollView>(R.id.constraintContent).visibility = View.GONE
        Glide.with(this).asGif().load(R.drawable.antenna)
            .placeholder(R.drawable.antenna)
            .into(findViewById<ImageView>(R.id.imgPlaceHolder))

        findViewById<TextView>(R.id.tvPlaceHolderAction).visibility = View.GONE
        findViewById<TextView>(R.id.tvPlaceHolder).text = getString(R.string.loading)
    }

    private fun hidePlaceHolder() {
        findViewById<NestedScrollView>(R.id.svPlaceHolder).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.constraintContent).visibility = View.VISIBLE
    }

    /**
     * Shows the empty image and a no-data message in place of the content, together with a retry
     * action.
     */
    fun showPlaceHolder() {
        findViewById<NestedScrollView>(R.id.svPlaceHolder).visibility = View.VISIBLE
        findViewById<NestedScrollView>(R.id.constraintContent).visibility = View.GONE
        Glide.with(this).load(R.drawable.empty).into(findViewById<ImageView>(R.id.imgPlaceHolder))
        findViewById<TextView>(R.id.tvPlaceHolder).text = getString(R.string.no_data)
        findViewById<TextView>(R.id.tvPlaceHolderAction).visibility = View.VISIBLE
        // Retrying shows the loading state again and re-runs the sync. Without a token the exam is
        // requested directly instead, as on the first load.
        findViewById<TextView>(R.id.tvPlaceHolderAction).setOnClickListener {
            AnimationHelper.ScaleAnimation(it, {
                showLoading()
                if (preferenceHelper?.userData?.rememberToken == null) {
                    hskViewModel?.requestHSKExam(id, preferenceHelper?.currentLanguageCode ?: "en", null)
                }
                hskHistoryViewModel?.syncHSKExam(
                    preferenceHelper?.userData?.rememberToken ?: return@ScaleAnimation,
                    id
                )
            }, 0.95f)
        }
    }

    /**
     * A width of 0 with a weight shares the row width by weight; in a skill row the weights sum to
     * 11, so the part-name column takes 5/11.
     */
    private fun addTableLayoutParams(view: View, weight: Float = 1f) {
        view.layoutParams = TableRow.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight)
    }

    /**
     * Draws a divider of the given colour only between children, never before the first or after
     * the last.
     */
    private fun addDivider(layout: LinearLayout, resColor: Int = R.color.colorTextGray) {
        layout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        layout.dividerDrawable = ColorDrawable(ContextCompat.getColor(this, resColor))
    }

    /**
     * No event-bus events are handled on this screen.
     */
    override fun onEventBus(event: EventState) {
    }

    /**
     * The banner height does not change this screen's layout.
     */
    override fun updateContentViewWithBanner(height: Int) {
    }
}
