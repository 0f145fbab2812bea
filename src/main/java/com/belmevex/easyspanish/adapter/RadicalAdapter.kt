/*
 * Shows radicals as square cells, each about a sixth of the screen wide, that toggle membership in
 * a shared LiveData list of chosen radicals. A tap copies the current list, adds or removes the
 * tapped radical, and posts the new list. A row's selected look is read from that list only when
 * the row is bound, so the adapter does not redraw itself on a tap. Touches on a cell stop an
 * outer container from intercepting the gesture.
 */
package com.belmevex.easyspanish.adapter

import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.base.BaseAdapter
import com.belmevex.easyspanish.database.radicals.model.Radicals

import kotlinx.coroutines.CoroutineScope

class RadicalAdapter(
    context: Context,
    scope: CoroutineScope,
    private val chosenRadicalList: MutableLiveData<List<Radicals>>
): BaseAdapter<RadicalAdapter.ViewHolder, Radicals>(context, scope) {

    override fun bindView(
        holder: ViewHolder,
        position: Int,
        viewType: Int,
        itemData: Radicals
    ) {
        holder.tvRadical.text = itemData.radical
        // Uses contains, so membership depends on how Radicals defines equality. Rows are reset to
        // normal explicitly so a recycled row does not stay highlighted.
        if (chosenRadicalList.value?.contains(itemData) == true) holder.select() else holder.normal()

        holder.tvRadical.setOnClickListener {
            // Works on a copy so the list currently held by the LiveData is not changed in place,
            // and observers receive a new list object.
            val list = chosenRadicalList.value ?: mutableListOf()
            val tempList = mutableListOf<Radicals>()
            tempList.addAll(list)

            // toggle the radical in the chosen list
            val index = tempList.indexOf(itemData)
            // Toggles the radical: removes it if it is already chosen, otherwise appends it to the
            // end.
            if (index != -1) tempList.removeAt(index) else tempList.add(itemData)

            // postValue can be called from any thread, and the new value is set later on the main
            // thread.
            chosenRadicalList.postValue(tempList)
        }
        // Asks the view four levels up not to intercept this gesture, so a scrolling parent does
        // not take it. The event is then passed to the view's own onTouchEvent so the click
        // listener still fires, and returning true consumes it.
        holder.tvRadical.setOnTouchListener { v, event: MotionEvent ->
            v.parent.parent.parent.parent.requestDisallowInterceptTouchEvent(true)
            v.onTouchEvent(event)
            true
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(getViewInflater(parent, R.layout.item_radical))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvRadical: TextView

        init {
            tvRadical = itemView.findViewById(R.id.tvRadical)
            // The cell width is the screen width divided by six, minus twice dp8. For example, on
            // a 1080 px screen with dp8 at 24 px, 180 - 48 gives 132 px, and the cell is that size
            // on both sides.
            val rad =  preferenceHelper.screenWidth.toInt() / 6 - context.resources.getDimension(R.dimen.dp8).toInt() * 2
            tvRadical.layoutParams = LinearLayout.LayoutParams(rad, rad)
        }

        fun select() {
            tvRadical.setBackgroundResource(R.drawable.circle_drawable_color)
            tvRadical.setTextColor(Color.WHITE)
        }

        /**
         * Sets a plain background color, which replaces the circle drawable that select applies.
         */
        fun normal() {
            tvRadical.setTextColor(getColor(R.color.colorPrimary))
            tvRadical.setBackgroundColor(getColor(R.color.colorTextLight))
        }
    }
}
