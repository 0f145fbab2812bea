package com.belmevex.easyspanish.adapter.dictionnary.view_holder.grammar

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The space closing a grammar point's table. */
class GrammarTableLastLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
