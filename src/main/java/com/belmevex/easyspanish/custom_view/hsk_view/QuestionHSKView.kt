/*
 * Renders one HSK exam question inside this LinearLayout. The view is inflated from
 * layout_question_hsk_view. setupQuestion picks the question text, a single child image and any
 * extra images, and shows or hides the audio player. The Mp3View child handles playback:
 * startAudioIfExist, pauseView and resumeView drive it, and the listener setters pass their
 * callbacks straight to it. setupQuestion must run before startAudioIfExist, which reads the
 * stored question and returns false while none is set. Glide loads every image, using a downloaded
 * copy under the app's files directory when that file exists and the online URL otherwise.
 */
package com.belmevex.easyspanish.custom_view.hsk_view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.activity.hsk.ExplainHSKExamActivity
import com.belmevex.easyspanish.custom_view.MyRecyclerView
import com.belmevex.easyspanish.model.hsk.HSKExam
import com.belmevex.easyspanish.util.language.HskStringHelper
import com.belmevex.easyspanish.viewmodel.HSKViewModel
import com.makeramen.roundedimageview.RoundedImageView
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

class QuestionHSKView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var mp3View: Mp3View? = null
    private var tvQuestion: TextView? = null
    private var imgQuestion: RoundedImageView? = null
    private var rvQuestion: MyRecyclerView? = null
    private var lnOtherTypeQuestion: LinearLayout? = null
    private var lnOtherTypeQuestion2: LinearLayout? = null
    private var constraintParent: ConstraintLayout? = null
    /**
     * Cancelled in onDetachedFromWindow. A cancelled scope stays cancelled, so it cannot launch
     * work after the view is attached again.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    private var onNextQuestionsCallback: (() -> Unit)? = null
    /**
     * Stored by setupQuestion so that startAudioIfExist can read its audio value later.
     */
    private var question: HSKExam.Questions? = null
    private var isShowResultMode = false

    init {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.layout_question_hsk_view, this)
        mp3View = findViewById(R.id.mp3View)
        tvQuestion = findViewById(R.id.tvQuestion)
        rvQuestion = findViewById(R.id.rvQuestion)
        lnOtherTypeQuestion = findViewById(R.id.lnOtherTypeQuestion)
        lnOtherTypeQuestion2 = findViewById(R.id.lnOtherTypeQuestion2)
        constraintParent = findViewById(R.id.constraintParent)

        imgQuestion = findViewById(R.id.imgQuestion) as RoundedImageView
    }

    fun startAudioIfExist(): Boolean {
        // An empty audio value or "0" means no audio, the same rule the mp3View visibility check uses
        // in setupQuestion.
        question?.audio.let {
            if (it.isNullOrEmpty() || it == "0") {
                return false
            }

            // If the player was already created, resume continues the current track instead of
            // restarting it with playAudio.
            mp3View?.let { mp3 ->
                if (mp3.isCreated()) {
                    mp3.resume()
                } else {
                    mp3.playAudio(it)
                }
            }

            return true
        }
    }

    fun setupQuestion(question: HSKExam.Questions, showResultMode: Boolean = false) {
        this.question = question
        isShowResultMode = showResultMode

        val textQuestionAndroid = HtmlCompat.fromHtml(question.textAudio, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val textReadAndroid = HtmlCompat.fromHtml(question.textRead, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // With audio, the audio text is shown only inside ExplainHSKExamActivity; elsewhere the
        // text is blank and tvQuestion is hidden below. Without audio the fallback order is
        // textRead, then textAudio, then the only child's title. For example, with audio "0", both
        // HTML texts empty and one child titled "A", the view shows "A".
        val textQuestion = if (question.audio.isNotEmpty() && question.audio != "0") {
            if (context is ExplainHSKExamActivity) {
                textQuestionAndroid
            } else {
                ""
            }
        } else {
            if (textReadAndroid.isNotEmpty()) {
                textReadAndroid
            } else if (textQuestionAndroid.isNotEmpty()) {
                textQuestionAndroid
            } else if (question.children.size == 1) {
                question.children.first().title
            } else {
                textQuestionAndroid
            }
        }

        if (textQuestion.isNotEmpty()) {
            tvQuestion?.run { 
                visibility = View.VISIBLE
                text = textQuestion
            }
        } else {
            tvQuestion?.run { visibility = View.GONE }
        }

        // Image handling runs only for exactly one child. With any other count, imgQuestion keeps
        // whatever visibility it already had.
        if (question.children.size == 1) {
            // 1 câu với 1 ảnh
            if (!question.children.first().image.isNullOrEmpty()) {
                imgQuestion?.run { visibility = View.VISIBLE }

                val imageUrlHskOnline = question.children.first().image ?: ""
                // The local path is the files dir, then HSKViewModel.DATA_DIR, then the path
                // HskStringHelper derives from the URL. The loads below use it only when that file
                // exists.
                val imageUrlHsk = "${context.filesDir.absolutePath}/${HSKViewModel.DATA_DIR}/${HskStringHelper.convertOfflinePathByUrl(imageUrlHskOnline)}"

                val sizeOfflineImage200 = context.resources.getDimensionPixelSize(R.dimen.dp300)
                // With the text hidden, the image view is resized to the dp300 dimension and Glide
                // decodes at 400x400 pixels. With text shown, it decodes at 300x300 and the layout
                // size is left as is.
                val size = if (tvQuestion?.visibility == View.GONE) {
                    // Ảnh không đi kèm text. Thì ảnh to hơn
                    imgQuestion?.layoutParams?.also {
                        it.width = sizeOfflineImage200
                        it.height = sizeOfflineImage200

                        imgQuestion?.layoutParams = it
                    }
                    400
                } else {
                    300
                }
                Glide.with(context)
                    .asBitmap()
                    .override(size, size)
                    .load(if (File(imageUrlHsk).exists()) imageUrlHsk else imageUrlHskOnline)
                    .into(BitmapImageViewTarget(imgQuestion!!))

                Glide.with(context).load(if (File(imageUrlHsk).exists()) imageUrlHsk else imageUrlHskOnline)
                    .into(imgQuestion ?: return)
            } else {
                imgQuestion?.run { visibility = View.GONE }
            }
        }

        // Uses the same empty-or-"0" audio rule as the text choice above.
        mp3View?.run { visibility = if (question.audio.isEmpty() || question.audio == "0") View.GONE else View.VISIBLE }

        setImagesArray(question.images)
    }

    private fun setImagesArray(images: List<String>?) {
        // A null or empty list leaves lnOtherTypeQuestion unchanged.
        if (images.isNullOrEmpty()) return

        // Each link becomes a new centered wrap_content ImageView appended to lnOtherTypeQuestion.
        // This method never removes views it added earlier, so each call adds more.
        images.forEach { link ->
            val image = ImageView(context).apply {
                val params = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                val sizeOfflineImage200 = context.resources.getDimensionPixelSize(R.dimen.dp200)
                params.gravity = Gravity.CENTER
                layoutParams = params
                var l = "${context.filesDir.absolutePath}/${HSKViewModel.DATA_DIR}/${HskStringHelper.convertOfflinePathByUrl(link)}"

                // Decodes at the dp200 dimension in pixels, from the local copy when it exists.
                Glide.with(context).asBitmap()
                    .override(sizeOfflineImage200, sizeOfflineImage200)
                    .load(if (File(l).exists()) l else link)
                    .into(BitmapImageViewTarget(this!!))
            }

            lnOtherTypeQuestion?.addView(image)
        }
    }


    fun setOnCompleteAudioListener(onComplete: () -> Unit) {
        mp3View?.setOnComplete(onComplete)
    }

    /**
     * When isStop is true playback stops, and when false it pauses. Either way the player is then
     * marked not alive, and resumeView reverses both steps.
     */
    fun pauseView(isStop: Boolean = true) {
        if (isStop) {
            mp3View?.stop()
        } else {
            mp3View?.pause()
        }
        mp3View?.setAlive(false)
    }

    fun setOnRequestAudio(onRequest: () -> Unit) {
        mp3View?.setOnRequestAudio(onRequest)
    }

    fun resumeView() {
        mp3View?.resume()
        mp3View?.setAlive(true)
    }

    /**
     * Resolves a color resource against this view's context through ContextCompat.
     */
    fun getColor(resColor: Int): Int = ContextCompat.getColor(context, resColor)

    fun setOnNextQuestions(onNext: () -> Unit) {
        onNextQuestionsCallback = onNext
    }

    /**
     * The coroutine scope is cancelled before the superclass handles the detach.
     */
    override fun onDetachedFromWindow() {
        scope.cancel()
        super.onDetachedFromWindow()
    }
}
