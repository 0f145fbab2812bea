/*
 * Shows string options as a single-choice list with a radio button per row. Tapping a row animates
 * its text, then stores that row in selection and reports both index and text to itemClick.
 * Setting selection redraws every row, so exactly the row at selection is checked and
 * accent-colored while the others are gray. The border color is applied once per holder because it
 * does not depend on the row.
 */
package com.belmevex.easyspanish.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.base.BaseAdapter
import com.belmevex.easyspanish.util.ui.AnimationHelper

import kotlinx.coroutines.CoroutineScope

class ItemDialogAdapter(
    context: Context,
    scope: CoroutineScope,
    private val itemClick: (index: Int, id: String) -> Unit
) : BaseAdapter<ItemDialogAdapter.ViewHolder, String>(context, scope) {
    /**
     * Starts at 0, so the first row shows as selected until something else is chosen. Assigning it
     * from outside the adapter also refreshes the list.
     */
    var selection: Int = 0
        set(value) {
            field = value
            // A full refresh is needed because the previously selected row must also be unchecked,
            // not only the new one.
            notifyDataSetChanged()
        }

    override fun bindView(
        holder: ViewHolder,
        position: Int,
        viewType: Int,
        itemData: String
    ) {
        holder.textView.text = itemData
        holder.itemView.setOnClickListener {
            AnimationHelper.ScaleAnimation(holder.textView,
                onFinish = {
                    selection = position
                    itemClick.invoke(position, itemData)
                }, scale = 0.95F
            )
        }
        // Runs on every bind, so a recycled holder never keeps the checked state or accent color
        // of the row it showed before.
        holder.setupColorTextView(isSelected = position == selection)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(getViewInflater(parent, R.layout.item_language))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val colorDefault = R.color.colorTextDefault
        var colorDefaultNight = R.color.colorTextDefaultNight
        var colorTextGray = R.color.colorTextGray
        var colorTextGrayNight = R.color.colorTextGrayNight
        var colorAccent = R.color.colorAccent

        val border = itemView.findViewById<View>(R.id.border)
        val textView = itemView.findViewById<TextView>(R.id.tv)
        val radioButton = itemView.findViewById<AppCompatRadioButton>(R.id.radio_button)

        init {
            setupTheme()
        }

        private fun setupTheme() {
            // Set in init rather than in bindView, because the border looks the same on every row.
            border.setBackgroundColor(getColor(colorTextGray))
        }

        fun setupColorTextView(isSelected: Boolean) {
            radioButton.isChecked = isSelected
            textView.setTextColor(getColor(if (isSelected) colorAccent else colorTextGray))
        }
    }
}
