package com.belmevex.easyspanish.adapter.dictionnary.view_holder.grammar

import android.view.View
import android.widget.TextView
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.base.BaseViewHolder
import com.belmevex.easyspanish.listener.StringCallback

/** The explanation of a grammar point; a tapped word is looked up. */
class ContentGrammarViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val tvContent: TextView = itemView.findViewById(R.id.tv_content)

    fun bindView(text: String, textClickCallback: StringCallback?) {
        tvContent.text = text
        setSelectable(tvContent, textClickCallback)
    }
}
