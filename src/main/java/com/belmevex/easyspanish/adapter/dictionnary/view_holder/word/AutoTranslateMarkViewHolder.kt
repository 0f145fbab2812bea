package com.belmevex.easyspanish.adapter.dictionnary.view_holder.word

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyspanish.R

/** Marks the entries below as machine translations. */
class AutoTranslateMarkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bindView() {
        itemView.findViewById<TextView>(R.id.tv_auto_trans).setText(R.string.auto_trans)
    }
}
