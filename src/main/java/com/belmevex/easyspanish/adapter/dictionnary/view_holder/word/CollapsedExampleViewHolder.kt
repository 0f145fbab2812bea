package com.belmevex.easyspanish.adapter.dictionnary.view_holder.word

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.base.BaseViewHolder

/** "See N more" under a meaning's first example; a tap shows or hides the others (initData). */
class CollapsedExampleViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val tvCollapsed: TextView = itemView.findViewById(R.id.tv_collapsed)

    fun bindView(hiddenCount: Int, expanded: Boolean, isForceHide: Boolean, initData: () -> Unit) {
        itemView.layoutParams = itemView.layoutParams.apply {
            height = if (isForceHide) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        }
        if (isForceHide) return
        tvCollapsed.text = if (expanded) "▴ " + context.getString(R.string.see_less)
        else "▾ " + String.format(context.getString(R.string.see_more_mean), hiddenCount)
        itemView.setOnClickListener { initData() }
    }
}
