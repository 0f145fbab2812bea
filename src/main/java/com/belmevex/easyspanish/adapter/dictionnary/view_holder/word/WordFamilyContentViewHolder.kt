package com.belmevex.easyspanish.adapter.dictionnary.view_holder.word

import android.graphics.Color
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.base.BaseViewHolder
import com.belmevex.easyspanish.listener.StringCallback

/** A group of a word's family (or a tense of its conjugation): its kind and its words. */
class WordFamilyContentViewHolder(itemView: View) : BaseViewHolder(itemView) {
    /** color is the kind's colour as "#RRGGBB", else the default one. */
    class WordFamily(
        val spanVi: Spanned,
        val kind: String?,
        var isShow: Boolean,
        val color: String? = null
    )

    private val tvKind: TextView = itemView.findViewById(R.id.tv_kind)
    private val tvContent: TextView = itemView.findViewById(R.id.tv_content)

    fun bindView(wordFamily: WordFamily, stringCallback: StringCallback?, isForceHide: Boolean) {
        val shown = wordFamily.isShow && !isForceHide
        itemView.layoutParams = itemView.layoutParams.apply {
            height = if (shown) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        }
        if (!shown) return
        tvKind.text = wordFamily.kind
        tvKind.setTextColor(wordFamily.color?.let { Color.parseColor(it) } ?: ContextCompat.getColor(context, R.color.colorPrimaryIcon))
        tvContent.text = wordFamily.spanVi
        setSelectable(tvContent, stringCallback)
    }
}
