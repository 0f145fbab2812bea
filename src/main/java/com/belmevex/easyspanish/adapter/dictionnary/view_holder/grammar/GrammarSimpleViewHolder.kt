package com.belmevex.easyspanish.adapter.dictionnary.view_holder.grammar

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.adapter.dictionnary.GrammarDetailAdapter
import com.belmevex.easyspanish.base.BaseViewHolder
import com.belmevex.easyspanish.listener.StringCallback
import com.belmevex.easyspanish.model.offline_dictionary.Grammar

/** One grammar point: its title, level and favorite mark; the selected row also shows its contents. */
class GrammarSimpleViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    private val tvLevel: TextView = itemView.findViewById(R.id.tv_level)
    private val ivFavorite: ImageView = itemView.findViewById(R.id.iv_favorite)
    private val rvDetail: RecyclerView = itemView.findViewById(R.id.rv_detail)

    fun bindView(
        grammar: Grammar,
        onClick: () -> Unit,
        prePosition: Int,
        position: Int,
        textClickCallback: StringCallback?
    ) {
        tvTitle.text = grammar.title
        tvLevel.text = grammar.level
        ivFavorite.setImageResource(if (grammar.isFavorite == true) R.drawable.ic_favorite_filled else R.drawable.ic_favorite)
        itemView.setOnClickListener { onClick() }
        if (prePosition == position) {
            if (rvDetail.layoutManager == null) rvDetail.layoutManager = LinearLayoutManager(context)
            rvDetail.adapter = GrammarDetailAdapter(grammar, textClickCallback)
            rvDetail.visibility = View.VISIBLE
        } else {
            rvDetail.adapter = null
            rvDetail.visibility = View.GONE
        }
    }
}
