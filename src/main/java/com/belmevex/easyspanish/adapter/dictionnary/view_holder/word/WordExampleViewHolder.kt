/*
 * Binds one example row. It is shown only when its meaning's examples are open and nothing
 * force-hides it; otherwise its height drops to 0 and binding stops. Each text prefers the
 * prepared spannable and falls back to the plain string.
 */
package com.belmevex.easyspanish.adapter.dictionnary.view_holder.word

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.base.BaseViewHolder
import com.belmevex.easyspanish.listener.StringCallback
import com.belmevex.easyspanish.model.offline_dictionary.Example
import com.belmevex.easyspanish.util.SpeakTextHelper

/** An example under a meaning, with its meaning and a speaker; collapsed examples have no height. */
class WordExampleViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val tvExample: TextView = itemView.findViewById(R.id.tv_example)
    private val tvMean: TextView = itemView.findViewById(R.id.tv_ex_mean)
    private val ivSpeak: ImageView = itemView.findViewById(R.id.iv_speak)

    fun bindView(
        exampleText: Example,
        speakTextHelper: SpeakTextHelper,
        isShowExample: Boolean,
        stringCallback: StringCallback?,
        isForceHide: Boolean
    ) {
        // Both flags are combined first, so the height and the early return below agree.
        val shown = isShowExample && !isForceHide
        // The height is reset on every bind because recycled holders carry the previous row's
        // height.
        itemView.layoutParams = itemView.layoutParams.apply {
            height = if (shown) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        }
        if (!shown) return
        tvExample.text = exampleText.eSpannable ?: exampleText.e
        tvMean.text = exampleText.mSpannable ?: exampleText.m
        // The speaker reads exampleText.content, which is a separate field from the displayed e
        // text.
        ivSpeak.setOnClickListener { speakTextHelper.speakText(exampleText.content, null) }
        setSelectable(tvExample, stringCallback)
        setSelectable(tvMean, stringCallback)
    }
}
