package com.belmevex.easyspanish.adapter.dictionnary.view_holder.grammar

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyspanish.R

/** One item of a grammar point's list (its examples). */
class GrammarListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val tvItem: TextView = itemView.findViewById(R.id.tv_item)

    fun bindView(item: String) {
        tvItem.text = "• $item"
    }
}
