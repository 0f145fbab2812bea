/*
 * Binds the header row of a dictionary entry: the word, its pronunciation, a voice button, a
 * favourite icon, a delete label and a strip of six dictionary tags. bindView fills every view
 * from the Word and wires the click handlers. The tag strip is driven by word.tagDictState, where
 * -1 marks a tag as unavailable, 0 as available and 1 as selected. setClickListenerForTag rewrites
 * that shared list in place, and setupTagDictionary turns each state into visibility and styling.
 * Voice playback and voice selection go through the supplied SpeakTextHelper and callbacks.
 */
package com.belmevex.easyspanish.adapter.dictionnary.view_holder.word

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.activity.DetailActivity
import com.belmevex.easyspanish.activity.MainActivity
import com.belmevex.easyspanish.activity.NotebookActivity
import com.belmevex.easyspanish.adapter.SelectVoiceAdapterKT
import com.belmevex.easyspanish.base.BaseViewHolder
import com.belmevex.easyspanish.listener.StringCallback
import com.belmevex.easyspanish.listener.StringSpeakTextHelperCallback
import com.belmevex.easyspanish.listener.VoidCallback
import com.belmevex.easyspanish.model.offline_dictionary.Word
import com.belmevex.easyspanish.model.word.WordReviewItem
import com.belmevex.easyspanish.util.SpeakTextHelper
import com.belmevex.easyspanish.util.app.PopupVoiceHelper
import com.belmevex.easyspanish.util.ui.AnimationHelper
import com.google.gson.Gson

class WordLabelViewHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * Each value matches a position in the tag list built in bindView, and so a position in
     * tagDictState.
     */
    companion object {
        const val TAG_ALL = 0
        const val TAG_ENVI = 1
        const val TAG_SENTENCE = 2
        const val TAG_MAJOR = 3
        const val TAG_SYNOMYOUS = 4
        const val TAG_GRAMMAR = 5
    }

    val tvWord: TextView = itemView.findViewById(R.id.tv_word_dt)
    private val ivAddToNotebook: ImageView = itemView.findViewById(R.id.iv_add_to_notebook_dt)
    private val tvDeleTag: TextView = itemView.findViewById(R.id.tvDeleTag)
    private val tvES: TextView = itemView.findViewById(R.id.tvES)
    private val imgES: ImageView = itemView.findViewById(R.id.imgES)
    private val tvTagAll: TextView = itemView.findViewById(R.id.tvTagAll)
    private val tvTagEnVi: TextView = itemView.findViewById(R.id.tvTagDeVi)
    private val tvTagSentences: TextView = itemView.findViewById(R.id.tvTagSentences)
    private val tvTagMajor: TextView = itemView.findViewById(R.id.tvTagMajor)
    private val tvTagSynonymous: TextView = itemView.findViewById(R.id.tvTagSynonymous)
    private val tvTagGrammar: TextView = itemView.findViewById(R.id.tvTagGrammar)
    private val scrollTag: HorizontalScrollView = itemView.findViewById(R.id.horizontalScrollTag)

    fun bindView(
        word: Word,
        isEnvi: Boolean = false,
        speakTextHelper: SpeakTextHelper?,
        showSelectVoidCallback: StringSpeakTextHelperCallback?,
        textSelectCallback: StringCallback?,
        onTagDictClickListener: (() -> Unit)? = null,
    ) {
        // A null isFavorite counts as not favourite.
        ivAddToNotebook.setImageResource(
            if (word.isFavorite == true) R.drawable.ic_favorite_filled
            else R.drawable.ic_favorite
        )
        // Tapping the icon opens the notebook screen rather than toggling the favourite here.
        ivAddToNotebook.setOnClickListener {
            showAlertFavoriteOrNotebook(word)
        }
        tvTagEnVi.setText(context.getString(if (isEnvi) R.string.de_vi else R.string.de_de))
        // The order must match the TAG_ constants, because tagDictState is indexed by these same
        // positions.
        val tagList = listOf(
            tvTagAll,
            tvTagEnVi,
            tvTagSentences,
            tvTagMajor,
            tvTagSynonymous,
            tvTagGrammar,
        )
        // Tags appear only when hosted in MainActivity or DetailActivity, and a null canShowTag
        // hides them.
        if ((context is MainActivity || context is DetailActivity)
            && word.canShowTag == true
        ) {
            scrollTag.visibility = View.VISIBLE
            // States beyond the six tag views get no listener and no styling, because of the range
            // checks.
            word.tagDictState.forEachIndexed { index, state ->
                setClickListenerForTag(index, word.tagDictState, tagList, onTagDictClickListener)
                if (index in tagList.indices) setupTagDictionary(tagList[index], state, word.tagDictState)
            }
        }
        else {
            tagList.forEach {
                it.visibility = View.GONE
            }
        }
        tvWord.text = word.wordSetter ?: ""
        // Only the second pronunciation element is displayed.
        word.getPronounceElements { _, esPronounce ->
            tvES.text = esPronounce
        }
        // The image shows the voice whose talkId matches the stored talkIdEs. If none matches,
        // imgES keeps whatever image it already had.
        SelectVoiceAdapterKT.VOICE_LIST_DE.firstOrNull { it.talkId == preferenceHelper.talkIdEs }
            ?.let {
                Glide.with(context)
                    .load(it.srcImg)
                    .into(imgES)
            }
        // The tap first plays a 0.95 scale animation. It speaks word.word for entries with isEnVi
        // set and the short meaning otherwise. The popup's trailing lambda opens the voice
        // selection dialog.
        imgES.setOnClickListener {
            AnimationHelper.ScaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    val wordSpeak = if (word.isEnVi == true) word.word else word.getShortMean()
                    speakTextHelper?.let { helper ->
                        PopupVoiceHelper.showExactlyVoiceType(wordSpeak, it, helper) {
                            val wordSpeak =
                                if (word.isEnVi == true) word.word else word.getShortMean()
                            showSelectVoidCallback?.let { callback ->
                                showSelectVoiceDialog(wordSpeak, helper, callback)
                            }
                        }
                    }
                }
            }, 0.95f)
        }
        // The long press skips the popup and goes straight to voice selection. It reports the
        // press as consumed whenever speakTextHelper is present, even if no dialog callback was
        // given.
        imgES.setOnLongClickListener {
            val wordSpeak = if (word.isEnVi == true) word.word else word.getShortMean()
            speakTextHelper?.let { helper ->
                showSelectVoidCallback?.let { callback ->
                    showSelectVoiceDialog(wordSpeak, helper, callback)
                }
                return@setOnLongClickListener true
            }
            false
        }
        // Both branches set the visibility so that a recycled row never keeps a previous word's
        // label.
        if (!word.deleTag.isNullOrEmpty()) {
            tvDeleTag.visibility = View.VISIBLE
            tvDeleTag.text = word.deleTag
        }
        else {
            tvDeleTag.visibility = View.GONE
        }
        setSelectable(tvWord, textSelectCallback)
        setSelectable(tvES, textSelectCallback)
    }

    /**
     * For example, with tags [1, 0, -1, -1, -1, -1] the first two tags are visible and the first
     * one is bold. With [1, -1, -1, -1, -1, -1] every tag is hidden, including the first.
     */
    private fun setupTagDictionary(tvTag: TextView, stateDisplay: Int, tags: MutableList<Int>) {
        // Tags are shown only if some tag other than "all" is available (-1 means unavailable)
        val canShow = (1 until tags.size).any {
            tags[it] != -1
        }
        // Only state 1 counts as selected. State 0 stays visible but plain and grey.
        tvTag.isActivated = stateDisplay == 1
        tvTag.visibility = if (stateDisplay != -1 && canShow) {
            View.VISIBLE
        } else {
            View.GONE
        }
        tvTag.setTextColor(
            ContextCompat.getColor(
                context,
                if (stateDisplay == 1) R.color.colorTextLight
                else R.color.colorTextGray
            )
        )
        tvTag.typeface = if (stateDisplay == 1) {
            Typeface.DEFAULT_BOLD
        }
        else {
            Typeface.DEFAULT
        }
    }
    /**
     * The Word is wrapped in a WordReviewItem and passed as JSON under the "wordReviewItem" extra,
     * so NotebookActivity must read that exact key.
     */
    private fun showAlertFavoriteOrNotebook(word: Word) {
        val wordReviewItem = WordReviewItem(word)
        val json = Gson().toJson(wordReviewItem)
        val intent = Intent(context, NotebookActivity::class.java)
        intent.putExtra("wordReviewItem", json)
        context.startActivity(intent)
    }

    /**
     * The listener mutates the Word's own tagDictState list, so the selection is still there when
     * the same Word is bound again. Only isActivated changes here. Text colour and typeface follow
     * the new state only the next time setupTagDictionary runs.
     */
    private fun setClickListenerForTag(
        index: Int,
        tagDictState: MutableList<Int>,
        tags: List<TextView>,
        onTagDictClickListener: (() -> Unit)?
    ) {
        if (index in tags.indices) {
            tags[index].setOnClickListener {
                // Deselect every tag, keeping unavailable ones (-1) as they are, then select the clicked one
                tagDictState.forEachIndexed { i, _ ->
                    tagDictState[i] = if (tagDictState[i] == -1
                    ) {
                        -1
                    } else 0
                    if (i in tags.indices) tags[i].isActivated = false
                }
                // For example, clicking index 3 on [1, 0, -1, 0, -1, 0] yields [0, 0, -1, 1, -1,
                // 0].
                tagDictState[index] = 1
                tags[index].isActivated = true
                onTagDictClickListener?.invoke()
            }
        }
    }
}
