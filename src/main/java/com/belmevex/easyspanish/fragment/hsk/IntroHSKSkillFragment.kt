/*
 * Builds an introduction screen for one exam part and hands control back through a callback when
 * the user taps Start. The host must call applyProps before the view is created, because
 * onViewCreated reads the part and the callback only once and later calls do not rebuild the
 * screen. The intro content is added first, in this order: part title, intro image, intro
 * question, one row per answer, then the explanation. After that the heading text and the Start
 * button are set up. Any null or empty piece is skipped, so a missing field leaves no blank row.
 */
package com.belmevex.easyspanish.fragment.hsk

import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.fragment.BaseFragment
import com.belmevex.easyspanish.model.hsk.HSKExam
import com.belmevex.easyspanish.util.ui.AnimationHelper

class IntroHSKSkillFragment : BaseFragment() {

    /**
     * Read only while the view is being built, so setting it after onViewCreated changes nothing
     * on screen.
     */
    var parts: HSKExam.Parts? = null
    private var onNextClicked: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = requireContext()
        return LayoutInflater.from(context).inflate(R.layout.fragment_intro_skill_hsk, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both setup steps call requireView, so they only work from this point on, once the view
        // exists.
        setupIntroductionView()
        setupView()
    }

    fun applyProps(
        part: HSKExam.Parts,
        onNextClicked: () -> Unit
    ) {
        this.parts = part
        this.onNextClicked = onNextClicked
    }

    private fun setupView() {
        // With no part set, the heading is cleared rather than keeping the layout's text.
        requireView().findViewById<TextView>(R.id.tvIntroduction).text = parts?.name ?: ""
        requireView().findViewById<TextView>(R.id.tvStart).setOnClickListener {
            AnimationHelper.ScaleAnimation(it, {
                // If applyProps was never called, the tap only plays the animation.
                onNextClicked?.invoke()
            }, 0.95f)
        }
    }

    private fun setupIntroductionView() {
        requireView().findViewById<LinearLayout>(R.id.lnContent).also {
            addTextView(it, parts?.title)
            addImage(it, parts?.intro?.image)
            addTextView(it, parts?.intro?.title)
            // The row index is compared with correctAnswer. For example, correctAnswer 2 marks the
            // third answer, and a null correctAnswer marks none. Empty answers are skipped but
            // still use up an index.
            parts?.intro?.answerList.orEmpty().forEachIndexed {
                    i, answer -> addAnswer(it, answer, parts?.intro?.correctAnswer == i)
            }
            addTextView(it, parts?.intro?.explains)
        }
    }

    private fun addTextView(linearLayout: LinearLayout, title: String?, colorRes: Int = R.color.colorTextGray) {
        if (title.isNullOrEmpty()) return
        linearLayout.context ?: return
        TextView(linearLayout.context).also { textView ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                textView.justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
            }

            addLayoutParams(textView)

            textView.text = title
            // Converts 8 dp to whole pixels for the current density. For example, at density 2.0
            // this gives 16 px.
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8.0f,
                linearLayout.context.resources.displayMetrics
            ).toInt()
            // The single-argument setTextSize takes scaled pixels, so this text follows the user's
            // font-size setting.
            textView.textSize = 14f
            textView.setPadding(padding, padding, padding, padding)
            textView.setTextColor(ContextCompat.getColor(linearLayout.context, colorRes))
            linearLayout.addView(textView)
        }
    }

    private fun addImage(linearLayout: LinearLayout, link: String?) {
        if (link.isNullOrEmpty()) return
        linearLayout.context ?: return
        ImageView(linearLayout.context).also { imageView ->
            (LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )).also { params ->
                val margin = imageView.resources.getDimension(R.dimen.dp8).toInt()
                params.setMargins(margin, margin, margin, margin)
                imageView.layoutParams = params
            }

            // Glide loads the link in the background and fills the view once the image arrives.
            Glide.with(imageView.context).load(link).into(imageView)
            linearLayout.addView(imageView)
        }
    }

    private fun addAnswer(linearLayout: LinearLayout, title: String?, isAnswer: Boolean) {
        if (title.isNullOrEmpty()) return
        linearLayout.context ?: return
        TextView(linearLayout.context).also { textView ->
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The vertical margins are half the padding. With 16 px padding, each row gets 8 px
            // above and below, so neighbouring answers sit 16 px apart.
            val padding = textView.resources.getDimensionPixelSize(R.dimen.dp8)
            textView.setPadding(padding, padding, padding, padding)
            params.setMargins(padding, padding / 2, padding, padding / 2)
            textView.setBackgroundResource(R.drawable.bg_answer_selector)
            // The activated state lets the selector background show the correct answer
            // differently, and the text colour is switched to match.
            textView.isActivated = isAnswer
            textView.setTextColor(if (isAnswer) ContextCompat.getColor(textView.context, R.color.colorTextLight) else ContextCompat.getColor(textView.context, R.color.colorTextGray))
            textView.layoutParams = params
            textView.text = title
            linearLayout.addView(textView)
        }
    }

    /**
     * Full width and content height, so each text row spans the container.
     */
    private fun addLayoutParams(view: View) {
        view.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }
}
