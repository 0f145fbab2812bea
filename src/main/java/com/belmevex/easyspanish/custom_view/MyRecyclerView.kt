/*
 * Lets callers hand a new list to the adapter without casting. The list is dropped if the adapter
 * is not a BaseAdapter. applyProps only runs the given block on this view.
 */
package com.belmevex.easyspanish.custom_view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyspanish.base.BaseAdapter

/**
 * A RecyclerView that hands a new list to its BaseAdapter.
 */
class MyRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    @Suppress("UNCHECKED_CAST")
    fun <T> replaceData(list: List<T>) {
        (adapter as? BaseAdapter<*, T>)?.replaceData(list)
    }

    fun applyProps(block: (MyRecyclerView) -> Unit) {
        block(this)
    }
}
