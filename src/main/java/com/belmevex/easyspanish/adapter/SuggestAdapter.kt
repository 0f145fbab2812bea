package com.belmevex.easyspanish.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.listener.StringCallback
import com.belmevex.easyspanish.util.language.HskStringHelper

/** Suggested words, highlightText marked in each; a tapped word goes to onPick. */
class SuggestAdapter(
    private val context: Context,
    private val items: List<String>,
    private val highlightText: String,
    private val onPick: StringCallback
) : RecyclerView.Adapter<SuggestAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_textview, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.wordTv.text = HskStringHelper.highlight(items[position], highlightText, ContextCompat.getColor(context, R.color.colorTypeWord))
        holder.itemView.setOnClickListener { onPick.execute(items[holder.adapterPosition]) }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val wordTv: TextView = itemView.findViewById(R.id.word_tv)
    }
}
