/*
 * Binds the heading row for one part of speech in a word's entry. A hidden row is not removed from
 * the list: it gets zero height and binding stops there. Whether the meanings are expanded is read
 * from the fourth meaning's show flag. Tapping "see more" runs the caller's initData after a small
 * scale animation; the toggle itself happens inside initData.
 */
package com.belmevex.easyspanish.adapter.dictionnary.view_holder.word

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.base.BaseViewHolder
import com.belmevex.easyspanish.listener.StringCallback
import com.belmevex.easyspanish.model.offline_dictionary.Word
import com.belmevex.easyspanish.util.SpeakTextHelper
import com.belmevex.easyspanish.util.ui.AnimationHelper

/**
 * The part of speech heading a word's meanings. icEx counts the meanings past the first three; "see more"
 * shows or hides them (initData). Hidden by the tag filter, the row has no height.
 */
class KindViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val tvKind: TextView = itemView.findViewById(R.id.tv_kind)
    private val tvSeeMore: TextView = itemView.findViewById(R.id.tv_see_more)
    private val ivSpeaker: ImageView = itemView.findViewById(R.id.iv_speaker)

    fun bindView(
        speakTextHelper: SpeakTextHelper,
        data: Word.Content,
        searchText: String,
        stringCallback: StringCallback?,
        icEx: Int,
        isForceHide: Boolean,
        initData: () -> Unit
    ) {
        // The height is set again on every bind, because a recycled holder may come from a hidden
        // row (height 0) or from a shown one.
        itemView.layoutParams = itemView.layoutParams.apply {
            height = if (isForceHide) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // A hidden row keeps the texts and listener of whatever it last showed; at zero height
        // they cannot be seen.
        if (isForceHide) return
        tvKind.text = data.kind
        setSelectable(tvKind, stringCallback)
        ivSpeaker.visibility = View.GONE
        // Index 3 is the first meaning past the three that are always shown, so its flag tells
        // whether the list is expanded. With three or fewer meanings, getOrNull gives null and
        // expanded is false.
        val expanded = data.means?.getOrNull(3)?.show == true
        // An icEx of 0 means nothing is hidden, so the toggle disappears. For example, five
        // meanings give icEx 2, and the label reads "see more" with 2 formatted into it.
        tvSeeMore.visibility = if (icEx > 0) View.VISIBLE else View.GONE
        tvSeeMore.text = if (expanded) "▴ " + context.getString(R.string.see_less)
        else "▾ " + String.format(context.getString(R.string.see_more_mean), icEx)
        tvSeeMore.setOnClickListener { AnimationHelper.ScaleAnimation(tvSeeMore, { initData() }, 0.95f) }
    }
}
