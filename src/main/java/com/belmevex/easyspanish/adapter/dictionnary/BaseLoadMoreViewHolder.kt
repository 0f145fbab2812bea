package com.belmevex.easyspanish.adapter.dictionnary

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyspanish.R

/** The last row of a result list: a spinner while more results can be loaded. */
class BaseLoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val progressBar: View = itemView.findViewById(R.id.progress_bar)

    fun bindView(canLoadMore: Boolean) {
        progressBar.visibility = if (canLoadMore) View.VISIBLE else View.GONE
    }
}
