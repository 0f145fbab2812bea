/*
 * Binds one synonym, antonym or related-word row from a SnymContent. Rows are collapsed to zero
 * height, not hidden, when forceHidden is set or isShow is false.
 */
package com.belmevex.easyspanish.adapter.dictionnary.view_holder.word

import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.base.BaseViewHolder
import com.belmevex.easyspanish.listener.StringCallback

class WordSnymContentViewHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * isSyn is effectively three-way. true or false sets the label's activated state, and null
     * switches to the related-word background.
     */
    class SnymContent(
        val text: Spanned,
        val isSyn: Boolean?,
        var isShow: Boolean
    )
    private val tvMeanExplain: TextView = itemView.findViewById(R.id.tv_mean_explain)
    private val tvLabelMean: TextView = itemView.findViewById(R.id.tvLabelMean)

    fun bindView(
        snymContent: SnymContent,
        textClickCallback: StringCallback?,
        forceHidden: Boolean = false
    ) {
        /**
         * The height is restored first, so a recycled row that was force-hidden becomes visible
         * again.
         */
        itemView.layoutParams = itemView.layoutParams.apply {
            height = if (forceHidden) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        }
        if (forceHidden) return
        itemView.layoutParams.apply {
            if (snymContent.isShow) {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                // The start background is applied on every bind before it may be replaced. This
                // way a recycled related-word row does not keep the other background.
                tvLabelMean.setBackgroundResource(R.drawable.bg_word_snym_start)
                if (snymContent.isSyn != null) {
                    tvLabelMean.isActivated = snymContent.isSyn
                }
                else {
                    tvLabelMean.setBackgroundResource(R.drawable.bg_word_related)
                }
                tvMeanExplain.text = snymContent.text
                // Both the label and the text are passed to setSelectable with the same callback.
                setSelectable(tvLabelMean, textClickCallback)
                setSelectable(tvMeanExplain, textClickCallback)
            }
            else {
                height = 0
            }
        }
    }
}
