/*
 * Shows an exam's past attempts. A tap rebuilds that attempt on the shared exam object, then opens
 * the result screen. The intent carries only the isReview flag; the attempt itself is put on exam,
 * with its level and submit time, before startActivity.
 */
package com.belmevex.easyspanish.adapter.hsk_exam

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.activity.hsk.ResultHSKExamActivity
import com.belmevex.easyspanish.base.BaseAdapter
import com.belmevex.easyspanish.model.hsk.HSKAnswer
import com.belmevex.easyspanish.model.hsk.HSKExam
import com.belmevex.easyspanish.util.language.HskStringHelper
import com.belmevex.easyspanish.util.ui.AnimationHelper
import kotlinx.coroutines.CoroutineScope

/**
 * The finished attempts at an exam, each with its score and date. Opening one puts its answers back on the
 * exam and shows its result for review; then onItemOpened runs.
 */
class HistoryHSKAdapter(
    context: Context,
    scope: CoroutineScope,
    private val exam: HSKExam,
    private val levelHSK: Int,
    private val onItemOpened: () -> Unit
) : BaseAdapter<HistoryHSKAdapter.ViewHolder, HSKAnswer>(context, scope) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(getViewInflater(parent, R.layout.item_hsk_history))
    }

    override fun bindView(holder: ViewHolder, position: Int, viewType: Int, itemData: HSKAnswer) {
        // The score is cut to a whole number, so 87.9 shows as 87.
        holder.tvScore.text = context.getString(R.string.hsk_score, itemData.score.toInt())
        // Multiplying by 1000 turns timeStamp into the milliseconds that timeToDate and submitTime
        // take; the same product is used for both.
        holder.tvDate.text = HskStringHelper.timeToDate(itemData.timeStamp * 1000, "dd/MM/yyyy HH:mm")
        holder.itemView.setOnClickListener {
            // All the opening work is passed to the animation helper as its callback, not run
            // directly in the click.
            AnimationHelper.ScaleAnimation(it, {
                exam.applyHSKAnswer(itemData)
                exam.indexHSK = levelHSK
                exam.submitTime = itemData.timeStamp * 1000
                val intent = Intent(context, ResultHSKExamActivity::class.java)
                intent.putExtra("isReview", true)
                context.startActivity(intent)
                // Runs after the result screen has been started.
                onItemOpened()
            }, 0.95f)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvScore: TextView = itemView.findViewById(R.id.tvScore)
        val tvDate: TextView = itemView.findViewById(R.id.tvDate)
    }
}
