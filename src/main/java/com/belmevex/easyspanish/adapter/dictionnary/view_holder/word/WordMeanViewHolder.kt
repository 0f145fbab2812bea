/*
 * Binds one meaning row of a dictionary entry, showing the meaning text and activating its label
 * when hasField is true. A row collapses to zero height when forceHidden is set or the meaning's
 * isShow is false, because rows are hidden by height rather than by visibility.
 */
package com.belmevex.easyspanish.adapter.dictionnary.view_holder.word

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.base.BaseViewHolder
import com.belmevex.easyspanish.listener.StringCallback
import com.belmevex.easyspanish.model.offline_dictionary.Word

class WordMeanViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val tvMeanExplain: TextView = itemView.findViewById(R.id.tv_mean_explain)
    private val tvLabelMean: TextView = itemView.findViewById(R.id.tvLabelMean)

    private var searchText = ""

    fun bindView(
        meanExplain: Word.Mean,
        searchText: String,
        hasField: Boolean,
        textSelectCallback: StringCallback?,
        forceHidden: Boolean = false
    ) {
        // Resetting the height on every bind keeps a recycled row from inheriting a previous
        // collapse.
        itemView.layoutParams = itemView.layoutParams.apply {
            height = if (forceHidden) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        }
        if (forceHidden) return
        // This mutates the params in place, after they were assigned above.
        itemView.layoutParams.height =
            if (meanExplain.isShow) ViewGroup.LayoutParams.WRAP_CONTENT
            else 0
        this.searchText = searchText
        tvLabelMean.isActivated = hasField
        setMeanExplain(meanExplain, searchText)
        setSelectable(tvMeanExplain, textSelectCallback)
    }

    private fun setMeanExplain(meanExplain: Word.Mean, searchText: String) {
        tvMeanExplain.text = meanExplain.meanSetter
    }
}
