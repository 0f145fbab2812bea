/*
 * Lists the sub-questions of one exam question and drives answering them in order. positionFocus
 * is the shared state. bindView highlights and autoplays the focused row, a click on a choice
 * writes chosenPosition on the item and moves positionFocus forward, and setPositionFocus(-1)
 * switches every row to review colours. Each bound Mp3View is kept in players, so the adapter can
 * pause every player at once, or stop and forget them with releaseMedia.
 */
package com.belmevex.easyspanish.adapter.hsk_exam

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.base.BaseAdapter
import com.belmevex.easyspanish.custom_view.hsk_view.Mp3View
import com.belmevex.easyspanish.model.hsk.HSKExam
import com.belmevex.easyspanish.util.app.GlobalHelper
import kotlinx.coroutines.CoroutineScope

/**
 * The children of a question with several of them, each a numbered row with its choices (and its own audio
 * when it has one). The focused row is the one to answer next: choosing moves the focus to the next row, and
 * after the last one the question is done. While alive, the focused row plays its audio. A focus of -1 is the
 * review: the correct and the chosen choices are marked and nothing can be chosen.
 */
class HSKMiniAnswerAdapter(
    context: Context,
    scope: CoroutineScope,
    private val indexStart: Int,
    private val indexQuestion: Int,
    private val onNextQuestionCallback: (() -> Unit)? = null
) : BaseAdapter<HSKMiniAnswerAdapter.ViewHolder, HSKExam.Children>(context, scope) {
    /**
     * Starts at 0, so the first child is focused as soon as the list binds.
     */
    private var positionFocus = 0
    /**
     * Only gates autoplay in bindView; clicks on choices still work while this is false.
     */
    private var isAlive = true
    private var onRequestAudio: (() -> Unit)? = null
    private var onRequestNextQuestion: ((position: Int) -> Unit)? = null
    /**
     * A set, so a holder that is rebound many times is kept once. Entries are removed only by
     * releaseMedia.
     */
    private val players = mutableSetOf<Mp3View>()

    fun setPositionFocus(position: Int) {
        positionFocus = position
        // A full refresh, because both the old and the new focused rows change colour and
        // autoplay.
        notifyDataSetChanged()
    }

    /** A player that is not alive stays silent: the question's own audio is playing. */
    fun setAlive(alive: Boolean) {
        isAlive = alive
        // Pausing silences sound that is already playing; the false flag then keeps bindView from
        // starting more.
        if (!alive) pauseMedia()
    }

    fun setOnRequestAudio(onRequest: () -> Unit) {
        onRequestAudio = onRequest
    }

    fun setOnRequestNextQuestion(onRequest: (position: Int) -> Unit) {
        onRequestNextQuestion = onRequest
    }

    fun pauseMedia() {
        players.forEach { it.pause() }
    }

    fun releaseMedia() {
        players.forEach { it.stop() }
        // After clearing, rebinding rows adds their players back.
        players.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(getViewInflater(parent, R.layout.item_hsk_mini_answer))
    }

    override fun bindView(holder: ViewHolder, position: Int, viewType: Int, itemData: HSKExam.Children) {
        val isReview = positionFocus == -1
        // Numbering continues across questions as indexQuestion + indexStart + position + 1. For
        // example, indexStart 0, indexQuestion 5 and position 2 show "8.".
        holder.tvTitle.text = HtmlCompat.fromHtml(
            "<b>${indexQuestion + indexStart + position + 1}.</b> ${itemData.title}",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        if (position == positionFocus) holder.itemView.setBackgroundColor(getColor(R.color.colorMiniAnswerSelectorDay))
        else holder.itemView.setBackgroundResource(R.drawable.bg_border_rounded_gray_20)

        val audio = itemData.audio
        // An audio value of "0" is handled the same as no audio.
        if (audio.isNullOrEmpty() || audio == "0") {
            holder.mp3View.visibility = View.GONE
        } else {
            holder.mp3View.visibility = View.VISIBLE
            // Only a changed URL stops and resets the player, so rebinding the same row, for
            // example after a focus change, does not restart its audio.
            if (holder.mp3View.url != audio) {
                holder.mp3View.stop()
                holder.mp3View.url = audio
            }
            players.add(holder.mp3View)
            holder.mp3View.setOnRequestAudio {
                // Starting one child's audio pauses every other registered player, then notifies
                // the host through onRequestAudio.
                players.filter { it != holder.mp3View }.forEach { it.pause() }
                onRequestAudio?.invoke()
            }
            // Autoplays only the focused row, only while alive, and not when the player reports it
            // is already created, so a rebind does not start it twice.
            if (position == positionFocus && isAlive && !holder.mp3View.isCreated()) holder.mp3View.playAudio(audio)
        }

        // The choices are rebuilt on every bind, since a recycled holder still holds the previous
        // child's choice views.
        holder.lnAnswer.removeAllViews()
        itemData.answerList.forEachIndexed { index, answer ->
            val tvAnswer = TextView(context)
            val padding = context.resources.getDimensionPixelSize(R.dimen.dp8)
            tvAnswer.setPadding(padding, padding, padding, padding)
            tvAnswer.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(0, padding / 2, 0, padding / 2) }
            // Each choice is labelled by GlobalHelper.answersName at the same index as the choice.
            tvAnswer.text = HtmlCompat.fromHtml(
                "${GlobalHelper.answersName[index]}. $answer", HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            // Correct is checked before chosen. A right choice therefore shows green, while a
            // wrong choice shows red and the correct one green.
            when {
                isReview && index == itemData.correctAnswer -> tvAnswer.setBackgroundResource(R.drawable.bg_round_green_card)
                isReview && index == itemData.chosenPosition -> tvAnswer.setBackgroundResource(R.drawable.bg_round_red_card)
                else -> {
                    tvAnswer.setBackgroundResource(R.drawable.bg_answer_selector)
                    // Outside review, the selector drawable shows the chosen choice through the
                    // activated state.
                    tvAnswer.isActivated = !isReview && index == itemData.chosenPosition
                }
            }
            // Light text goes to the chosen choice in any mode, and to the correct one in review.
            val marked = index == itemData.chosenPosition || isReview && index == itemData.correctAnswer
            tvAnswer.setTextColor(getColor(if (marked) R.color.colorTextLight else R.color.colorTextGray))
            if (!isReview) tvAnswer.setOnClickListener {
                itemData.chosenPosition = index
                // With three children, choosing on row 0 or 1 moves the focus to the next row and
                // reports its index. Choosing on row 2 keeps the focus there, refreshes and calls
                // onNextQuestionCallback. Choosing again on an earlier row moves the focus back to
                // the row after it.
                if (position < itemCount - 1) {
                    positionFocus = position + 1
                    notifyDataSetChanged()
                    onRequestNextQuestion?.invoke(position + 1)
                } else {
                    notifyDataSetChanged()
                    onNextQuestionCallback?.invoke()
                }
            }
            holder.lnAnswer.addView(tvAnswer)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val mp3View: Mp3View = itemView.findViewById(R.id.mp3View)
        val lnAnswer: LinearLayout = itemView.findViewById(R.id.lnAnswer)
    }
}
