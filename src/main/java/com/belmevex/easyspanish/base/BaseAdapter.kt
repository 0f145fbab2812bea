/*
 * Keeps the adapter's rows in its own list and sends every bind to the subclass's bindView, along
 * with the row's view type and item. replaceData swaps the whole list and redraws every row. The
 * inflate and colour helpers are for subclasses that build rows.
 */
package com.belmevex.easyspanish.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyspanish.util.app.PreferenceHelper
import kotlinx.coroutines.CoroutineScope

/**
 * A list adapter that owns its items and binds each one through bindView. The scope is the
 * owner's, for work the rows start.
 */
abstract class BaseAdapter<VH : RecyclerView.ViewHolder, T>(
    val context: Context,
    val scope: CoroutineScope
) : RecyclerView.Adapter<VH>() {

    val preferenceHelper = PreferenceHelper(context, "eup.mobi.spanishnews")
    /**
     * The list is filled by copying: replaceData clears it and adds the given items, so later
     * edits to the caller's list do not reach the rows.
     */
    protected val dataList = mutableListOf<T>()

    abstract fun bindView(holder: VH, position: Int, viewType: Int, itemData: T)

    fun replaceData(list: List<T>) {
        dataList.clear()
        dataList.addAll(list)
        // Every row is redrawn, because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindView(holder, position, getItemViewType(position), dataList[position])
    }

    fun getViewInflater(parent: ViewGroup, @LayoutRes layoutRes: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)

    fun getColor(@ColorRes res: Int): Int = ContextCompat.getColor(context, res)
}
