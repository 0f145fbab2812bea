/*
 * Binds the header row of a meaning group: the label with an optional type in brackets, a see-more
 * or see-less toggle with a count, and an optional speaker. SnymLabel is mutable state the caller
 * passes in and keeps. The toggle flips its isShow and then calls onClickListener, so the caller
 * can react to the new value. forceHidden collapses the row to zero height and skips all other
 * binding.
 */
package com.belmevex.easyspanish.adapter.dictionnary.view_holder.word

import android.widget.ImageView
import android.widget.TextView
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.base.BaseViewHolder
import com.belmevex.easyspanish.listener.StringCallback
import com.belmevex.easyspanish.listener.StringSpeakTextHelperCallback
import com.belmevex.easyspanish.util.SpeakTextHelper
import com.belmevex.easyspanish.util.app.PopupVoiceHelper
import com.belmevex.easyspanish.util.ui.AnimationHelper
import android.view.View
import android.view.ViewGroup

class SnymLabelViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val tvSeemore: TextView = itemView.findViewById(R.id.tv_see_more)
    val ivSpeaker: ImageView = itemView.findViewById(R.id.iv_speaker)

    class SnymLabel(
        val type: String?,
        var isShow: Boolean,
        val count: Int,
        var textRead: String? = null
    )

    fun bindView(
        snymLabel: SnymLabel?, label: String,
        textClickCallback: StringCallback?,
        forceHidden: Boolean = false,
        speakTextHelper: SpeakTextHelper?,
        showSelectVoiceCallback: StringSpeakTextHelperCallback?,
        onClickListener: () -> Unit
    ) {
        // Height is set on every call, including back to WRAP_CONTENT. Without that, a view
        // collapsed by an earlier forceHidden bind would stay at zero height.
        val param = itemView.layoutParams
        param.height = if (forceHidden) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        itemView.layoutParams = param
        if (forceHidden) return
        val kind = snymLabel?.type
        // Label "Synonyms" with type "noun" gives "Synonyms (noun)". A null or empty type leaves
        // only the label.
        val lbKind = if (kind.isNullOrEmpty()) "" else " (${snymLabel?.type})"
        val tvKind = itemView.findViewById<TextView>(R.id.tv_kind)
        if (tvKind != null) {
            setSelectable(tvKind, textClickCallback)
        }
        tvKind?.text = "$label$lbKind"

        // A null SnymLabel counts as 0, which hides the toggle. For example, count 3 while
        // collapsed shows "▾ " followed by see_more_mean formatted with 3.
        tvSeemore.visibility = if ((snymLabel?.count ?: 0) > 0) View.VISIBLE else View.GONE
        tvSeemore.text = if (snymLabel?.isShow == true) {
            "▴ " + context.getString(R.string.see_less)
        } else {
            "▾ " + String.format(context.getString(R.string.see_more_mean), snymLabel?.count ?: 0)
        }
        tvSeemore.setOnClickListener {
            AnimationHelper.ScaleAnimation(tvSeemore, {
                // Flips true to false and false to true. With a null SnymLabel nothing is stored,
                // but onClickListener still runs.
                snymLabel?.isShow = snymLabel?.isShow == false
                onClickListener()
            }, 0.95f)
        }

        // The icon is hidden for null or empty textRead. The click handler below repeats only the
        // null check.
        ivSpeaker.visibility =
            if (snymLabel?.textRead.isNullOrEmpty()) View.GONE else View.VISIBLE
        ivSpeaker.setOnClickListener { it ->
            if (snymLabel?.textRead == null) return@setOnClickListener
            if (speakTextHelper == null) return@setOnClickListener
            PopupVoiceHelper.showVoiceSpeechUSandUK(
                snymLabel?.textRead!!,
                it,
                speakTextHelper
            ) {
                // The popup's extra action passes textRead and the helper to
                // showSelectVoiceCallback, and does nothing if either is null.
                showSelectVoiceCallback?.run {
                    this.execute(snymLabel?.textRead ?: return@showVoiceSpeechUSandUK, speakTextHelper)
                }
            }
        }
    }
}
