/*
 * Renders the answer options of one exam question and records a tap as the chosen answer on the
 * shared HSKExam.Children object. Each row is labelled by its position through
 * GlobalHelper.answersName. Its styling depends on the host: inside ExplainHSKExamActivity rows
 * are read-only and show the correct answer against the chosen one, elsewhere only the chosen row
 * is highlighted. A tap writes chosenPosition, rebinds every row and then invokes
 * onRequestNextQuestionCallback, so the callback already sees the new choice.
 */
package com.belmevex.easyspanish.adapter.hsk_exam

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.activity.hsk.ExplainHSKExamActivity
import com.belmevex.easyspanish.base.BaseAdapter
import com.belmevex.easyspanish.model.hsk.HSKExam
import com.belmevex.easyspanish.util.app.GlobalHelper
import com.makeramen.roundedimageview.RoundedImageView

import kotlinx.coroutines.CoroutineScope

class HSKAnswerAdapter(
    context: Context,
    scope: CoroutineScope,
    private val children: HSKExam.Children,
    private val onRequestNextQuestionCallback: (() -> Unit)? = null,
) : BaseAdapter<HSKAnswerAdapter.ViewHolder, String>(context, scope) {

    override fun bindView(holder: ViewHolder, position: Int, viewType: Int, itemData: String) {
        // The label prefix is added only when the option's plain text, with HTML removed, differs
        // from its own label. An option whose text already is its label is therefore not shown
        // twice.
        holder.tvAnswer.text = HtmlCompat.fromHtml(
            "${
                if (HtmlCompat.fromHtml(
                        itemData,
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    ).toString() != GlobalHelper.answersName[position]
                ) "${GlobalHelper.answersName[position]}. " else ""
            }<b>${itemData}</b>", HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        // A row whose displayed text equals its label (no prefix was added) is centred; every
        // other option starts at the leading edge.
        holder.tvAnswer.gravity =
            if (holder.tvAnswer.text.toString() == GlobalHelper.answersName[position]) {
                Gravity.CENTER
            } else Gravity.START

        if (context is ExplainHSKExamActivity) {
            // On the explanation screen the cases are checked in this order. The correct row
            // always wins, even when it was also the chosen one.
            when {
                position == children.correctAnswer -> {
                    // The correct row is green in both cases. If the user did not pick it, it gets
                    // a green outline; if they did, it is filled green and its image label gets
                    // dp5 padding.
                    holder.itemView.isActivated = true
                    holder.tvLabelAnswer.setBackgroundResource(R.drawable.bg_tag_question_green)

                    if (children.chosenPosition == null || children.chosenPosition != position) {
                        holder.lnImage.setBackgroundResource(R.drawable.bg_label_image_result)
                        holder.itemView.setBackgroundResource(R.drawable.bg_border_round_green_card)
                        holder.lnImage.isActivated = true
                        holder.tvAnswer.setTextColor(getColor(R.color.color_11))
                    } else {
                        holder.itemView.setBackgroundResource(R.drawable.bg_round_green_card)
                        holder.tvAnswer.setTextColor(getColor(R.color.colorTextLight))
                        holder.lnImage.setBackgroundResource(R.drawable.bg_label_image_green)
                        val padding =
                            (context as ExplainHSKExamActivity).resources.getDimension(R.dimen.dp5)
                                .toInt()
                        holder.lnImage.setPadding(padding, padding, padding, padding)
                    }
                }

                // Rows that are neither correct nor chosen get every attribute reset to neutral
                // gray, so recycled holders lose the green or red styling of earlier rows.
                children.chosenPosition == null || children.chosenPosition != position -> {
                    holder.itemView.setBackgroundResource(R.drawable.bg_answer_selector)
                    holder.itemView.isActivated = false
                    holder.lnImage.setBackgroundResource(R.drawable.bg_border_rounded_gray_20)
                    holder.lnImage.isActivated = false
                    holder.tvLabelAnswer.setBackgroundResource(R.drawable.bg_tag_question_image_group)
                    holder.tvLabelAnswer.isActivated = false
                    holder.tvAnswer.setTextColor(getColor(R.color.colorTextGray))
                }

                else -> {
                    // The remaining case is a row that was chosen and is wrong, which is marked
                    // red.
                    holder.itemView.setBackgroundResource(R.drawable.bg_border_round_red_card)
                    holder.tvLabelAnswer.setBackgroundResource(R.drawable.bg_tag_question_red)
                    holder.tvAnswer.setTextColor(getColor(R.color.colorTypeWord))
                    holder.lnImage.setBackgroundResource(R.drawable.bg_label_image_result)
                    holder.lnImage.isActivated = false
                }
            }
        } else {
            // In answering mode the activation flags and border colour mark only the chosen row;
            // all others are reset to gray.
            holder.itemView.setBackgroundResource(R.drawable.bg_answer_selector)

            if (children.chosenPosition == null || children.chosenPosition != position) {
                holder.itemView.isActivated = false
                holder.tvLabelAnswer.isActivated = false
                holder.imgAnswer.setBorderColor(getColor(R.color.colorTextGray))
                holder.tvAnswer.setTextColor(getColor(R.color.colorTextGray))
            } else {
                holder.itemView.isActivated = true
                holder.tvLabelAnswer.isActivated = true
                holder.imgAnswer.setBorderColor(getColor(R.color.colorTextDark))
                holder.tvAnswer.setTextColor(getColor(R.color.colorTextLight))
            }
        }

        holder.tvLabelAnswer.text = GlobalHelper.answersName[position]

        holder.itemView.setOnClickListener {
            // Taps are ignored on the explanation screen, so the recorded choice cannot change
            // during review.
            if (context is ExplainHSKExamActivity) return@setOnClickListener
            children.chosenPosition = position
            // Every row is rebound so the previously chosen row loses its highlight before the
            // callback runs.
            notifyDataSetChanged()
            onRequestNextQuestionCallback?.invoke()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(getViewInflater(parent, R.layout.item_hsk_anwer_101))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgAnswer: RoundedImageView = itemView.findViewById(R.id.imgAnswer)
        val tvAnswer: TextView = itemView.findViewById(R.id.tvAnswer)
        val tvLabelAnswer: TextView = itemView.findViewById(R.id.tvLabelAnswer)
        val lnImage: LinearLayout = itemView.findViewById(R.id.lnImage)
        val lnAnswer: LinearLayout = itemView.findViewById(R.id.lnAnswer)
    }
}
