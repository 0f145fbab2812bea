/*
 * Turns one Grammar into a flat list of detail rows: text blocks, list items, table rows with a
 * closing row after each table, and a footer. initGrammarContent builds dataList once from init,
 * and getItemViewType reads each row's type so onCreateViewHolder can inflate the matching layout.
 * onBindViewHolder then fills the content, list and table rows from their String or list data.
 */
package com.belmevex.easyspanish.adapter.dictionnary

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.adapter.dictionnary.view_holder.grammar.ContentGrammarViewHolder
import com.belmevex.easyspanish.adapter.dictionnary.view_holder.grammar.GrammarListViewHolder
import com.belmevex.easyspanish.adapter.dictionnary.view_holder.grammar.GrammarTableLastLineViewHolder
import com.belmevex.easyspanish.adapter.dictionnary.view_holder.grammar.GrammarTableViewHolder
import com.belmevex.easyspanish.adapter.dictionnary.view_holder.word.WordFooterViewHolder
import com.belmevex.easyspanish.listener.StringCallback
import com.belmevex.easyspanish.model.offline_dictionary.Grammar

/**
 * Assigning a new grammar does not rebuild the rows, because only initGrammarContent reads it.
 */
class GrammarDetailAdapter(
    var grammar: Grammar,
    val textClickCallback: StringCallback?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TYPE_GRAMMAR_CONTENT = 2
    private val TYPE_GRAMMAR_LIST = 3
    private val TYPE_GRAMMAR_TABLE = 4
    private val TYPE_GRAMMAR_FOOTER = 5
    private val TYPE_GRAMMAR_TABLE_LAST_LINE = 6
    private val dataList = mutableListOf<DataGrammar>()

    inner class DataGrammar(val type: Int, var data: Any?) {
    }

    init {
        initGrammarContent()
    }

    override fun getItemViewType(position: Int): Int {
        return dataList[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_GRAMMAR_CONTENT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_content_grammar, parent, false)
                ContentGrammarViewHolder(view)
            }
            TYPE_GRAMMAR_LIST -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_grammar_list, parent, false)
                GrammarListViewHolder(view)
            }
            TYPE_GRAMMAR_TABLE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_grammar_table, parent, false)
                GrammarTableViewHolder(view)
            }
            TYPE_GRAMMAR_FOOTER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_word_footer, parent, false)
                WordFooterViewHolder(view)
            }
            else -> {
                // Any other type, which here means TYPE_GRAMMAR_TABLE_LAST_LINE, gets the closing
                // table layout.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_grammar_table_last_line, parent, false)
                GrammarTableLastLineViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = dataList[position].data
        // Footer and table-last-line rows match no branch, so no data is bound to them here; a row
        // whose data has an unexpected type is also left unbound.
        if (holder is ContentGrammarViewHolder && data is String) {
            holder.bindView(data, textClickCallback)
        } else if (holder is GrammarListViewHolder && data is String) {
            holder.bindView(data)
        } else if (holder is GrammarTableViewHolder && data is MutableList<*>) {
            // Table rows hold the items of grammarTable as stored, and this cast assumes each one
            // is a list of strings.
            holder.bindView(data as MutableList<String>)
        }
    }

    /**
     * Appends without clearing, so a second call duplicates every row. Within each content entry
     * the order is text, then list items, then table rows and their closing row, and the footer
     * comes last.
     */
    fun initGrammarContent(){
        if (!grammar.contentsResults.isNullOrEmpty()){
            for (content in grammar.contentsResults){
                if (!content.grammarString.isNullOrEmpty()) dataList.add(DataGrammar(TYPE_GRAMMAR_CONTENT, content.grammarString))
                if (!content.grammarList.isNullOrEmpty()){
                    for (item in content.grammarList) dataList.add(DataGrammar(TYPE_GRAMMAR_LIST, item))
                }
                if (!content.grammarTable.isNullOrEmpty()){
                    for (item in content.grammarTable) dataList.add(DataGrammar(TYPE_GRAMMAR_TABLE, item))
                    // The closing row's data is dataList.size taken before it is added, which
                    // equals its own position. For example, a text row and two table rows at
                    // positions 0 to 2 give it the value 3.
                    dataList.add(DataGrammar(TYPE_GRAMMAR_TABLE_LAST_LINE, dataList.size))
                }
            }
        }
        // The footer row carries the whole Grammar rather than a piece of its content.
        dataList.add(DataGrammar(TYPE_GRAMMAR_FOOTER, grammar))
        notifyDataSetChanged()
    }
}
