/*
 * Shows a paged list of grammar entries: one row per Grammar, followed by a trailing load-more
 * row. replaceData rebuilds the rows through coroutineHelper. addData inserts new pages before the
 * trailing row, and isShowLoadMore switches what that row shows. listGrammar holds the same
 * Grammar objects as the rows, so setFavorite can update them by title.
 */
package com.belmevex.easyspanish.adapter.dictionnary

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.adapter.dictionnary.view_holder.grammar.GrammarSimpleViewHolder
import com.belmevex.easyspanish.database.WordReviewDB
import com.belmevex.easyspanish.listener.StringCallback
import com.belmevex.easyspanish.model.offline_dictionary.Grammar
import com.belmevex.easyspanish.util.CoroutineHelper

class GrammarAdapter(
    private val context: Context,
    private val coroutineHelper: CoroutineHelper?,
    private val textClickCallback: StringCallback?
) :
    BaseCommentAdapter(context) {
    var searchText = ""

    var TYPE_SIMPLE = 0
    val TYPE_LOAD_MORE = 7
    val listGrammar = mutableListOf<Grammar>()

    val dataList = mutableListOf<DataGrammar>()
    inner class DataGrammar(val type: Int, var data: Any?){
    }
    inner class EntryData(var value1: Any, var value2: Any)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_LOAD_MORE) {
            BaseLoadMoreViewHolder(parent.getViewInflater(R.layout.item_load_more))
        } else {
            GrammarSimpleViewHolder(
                parent.getViewInflater(R.layout.item_grammar_simple)
            )
        }
    }

    private var canClickable = true
    /**
     * Position of the last clicked row, passed to every simple row's holder together with its own
     * position.
     */
    private var prePosition = 0
    private var canLoadMore = false
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = dataList[position].data

        // A row binds only when value1 is a Grammar and value2 is a Boolean, and its favorite flag
        // is read again from WordReviewDB by title on every bind.
        if (holder is GrammarSimpleViewHolder && data is EntryData) {
            if (data.value1 is Grammar && data.value2 is Boolean) {
                val grammar = data.value1 as Grammar
                grammar.isFavorite = WordReviewDB.isFavorite(grammar.title)
                // A click stores this row as prePosition and redraws every row so each holder gets
                // the new value.
                holder.bindView(grammar, {
                    prePosition = position
                    notifyDataSetChanged()
                }, prePosition, position, textClickCallback)
            }
        } else if (holder is BaseLoadMoreViewHolder) {
            holder.bindView(canLoadMore)
        }
    }

    override fun getItemViewType(position: Int): Int = dataList[position].type

    fun replaceData(grammarList: List<Grammar>) {
        canClickable = true
        coroutineHelper?.clearJob()
        listGrammar.clear()
        listGrammar.addAll(grammarList)
        dataList.clear()
        notifyDataSetChanged()
        // If coroutineHelper is null, no rows are added and the list stays empty; otherwise the
        // first block fills the rows and the second one notifies.
        coroutineHelper?.execute({
            for (grammar in grammarList) dataList.add(DataGrammar(TYPE_SIMPLE, EntryData(grammar, false)))
            dataList.add(DataGrammar(TYPE_LOAD_MORE, ""))
        }) {
            notifyDataSetChanged()
        }
    }

    fun addData(grammarList: List<Grammar>) {
        // lastIndex is the load-more row, so new rows go in before it. For example, 3 entries plus
        // load-more give lastIndex 3; adding 2 makes the size 6, so 6 - 3 - 1 = 2 rows are
        // reported inserted at 3.
        val lastIndex = dataList.lastIndex
        listGrammar.addAll(grammarList)
        coroutineHelper?.execute({
            dataList.addAll(lastIndex, grammarList.map { DataGrammar(TYPE_SIMPLE, EntryData(it, false)) })
        }) {
            notifyItemRangeInserted(lastIndex, dataList.size - lastIndex - 1)
        }
    }

    override fun getItemCount(): Int = dataList.size

    fun isShowLoadMore(isShow: Boolean) {
        // The last row, which is the load-more row, is redrawn only when the value really changes
        // and the list is not empty.
        if (isShow != canLoadMore && dataList.isNotEmpty()) {
            canLoadMore = isShow
            notifyItemChanged(dataList.lastIndex)
        }
    }

    fun setFavorite(word: String, favorite: Boolean) {
        var position = 0
        for (wordView in listGrammar) {
            // Titles match ignoring case and surrounding spaces; only the first match changes, and
            // then every row redraws.
            if(wordView.title?.lowercase()?.trim() == word.lowercase().trim()) {
                listGrammar[position].isFavorite = favorite
                break
            }
            position++
        }
        notifyDataSetChanged()
    }
}
