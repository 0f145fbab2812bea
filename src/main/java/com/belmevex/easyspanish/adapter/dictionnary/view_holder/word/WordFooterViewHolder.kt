package com.belmevex.easyspanish.adapter.dictionnary.view_holder.word

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The space closing a word's entry. */
class WordFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
