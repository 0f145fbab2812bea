/*
 * Fills one dictionary result row from a Word: the headword, a short meaning with the search text
 * highlighted, a speaker icon and an auto-translation label. A tap on the speaker opens a voice
 * popup through PopupVoiceHelper, and that popup's extra action opens the voice-selection dialog.
 * A long press opens the dialog directly. A tap on the whole row plays a scale animation and then
 * hands word.word to textSelectCallback. Each bindView call replaces every listener, so a handler
 * never points at an earlier word.
 */
package com.belmevex.easyspanish.adapter.dictionnary.view_holder.word

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.base.BaseViewHolder
import com.belmevex.easyspanish.listener.StringCallback
import com.belmevex.easyspanish.listener.StringSpeakTextHelperCallback
import com.belmevex.easyspanish.model.offline_dictionary.Word
import com.belmevex.easyspanish.util.SpeakTextHelper
import com.belmevex.easyspanish.util.app.PopupVoiceHelper
import com.belmevex.easyspanish.util.language.HskStringHelper
import com.belmevex.easyspanish.util.ui.AnimationHelper

class SimpleViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val tvWord: TextView = itemView.findViewById(R.id.tv_word)
    val tvMean: TextView = itemView.findViewById(R.id.tv_mean)
    val ivSpeak: ImageView = itemView.findViewById(R.id.iv_speak)
    val tvAutoTrans: TextView = itemView.findViewById(R.id.tv_gg_trans)

    fun bindView(
        word: Word,
        wordText: String,
        searchText: String,
        showNoteBookCallback: StringCallback?,
        showDialogSelectVoiceCallback: StringSpeakTextHelperCallback?,
        speakTextHelper: SpeakTextHelper?,
        textSelectCallback: StringCallback?,
        onAddNewWordClickCallBack: ((Word) -> Unit)?
    ) {
        // Pinyin formatting is used only when pronounceStr is non-empty and isEnVi is exactly
        // true. A null isEnVi falls through to plain highlighting, which shows wordText rather
        // than word.word.
        if (word.pronounceStr?.isNotEmpty() == true && word.isEnVi == true) {
            tvWord.text = HskStringHelper.addPinyin(
                word.word,
                word.pronounceStr ?: "",
                searchText,
                ContextCompat.getColor(context, R.color.colorTypeWord),
                true
            )
        } else {
            tvWord.text = HskStringHelper.highlight(
                wordText, searchText,
                ContextCompat.getColor(context, R.color.colorTypeWord)
            )
        }
        setSelectable(tvWord)
        var meansStr = word.getShortMean()
        tvMean.text = HskStringHelper.highlight(
            meansStr, searchText,
            ContextCompat.getColor(context, R.color.colorTypeWord)
        )
        // Auto-translated meanings (isGGTrans) are shown in full. Any other meaning is cut to four
        // lines.
        tvMean.maxLines = if (word.isGGTrans) Integer.MAX_VALUE else 4

        // Without a speakTextHelper the tap does nothing. Otherwise the popup speaks word.word,
        // and its extra action opens the selection dialog only if showDialogSelectVoiceCallback is
        // set.
        ivSpeak.setOnClickListener { view ->
            if (speakTextHelper == null) return@setOnClickListener
            PopupVoiceHelper.showVoiceSpeechUSandUK(
                word.word,
                view,
                speakTextHelper
            ) {
                showDialogSelectVoiceCallback ?: return@showVoiceSpeechUSandUK

                // The dialog gets the headword for isEnVi true and the short meaning in every
                // other case, the same choice the long press makes.
                if (word.isEnVi == true) {
                    showSelectVoiceDialog(
                        word.word,
                        speakTextHelper,
                        showDialogSelectVoiceCallback
                    )
                } else {
                    showSelectVoiceDialog(
                        word.getShortMean(),
                        speakTextHelper,
                        showDialogSelectVoiceCallback
                    )
                }
            }
        }
        // Returning false when the helper or callback is missing leaves the long press unconsumed.
        // Returning true marks it as handled after the dialog opens.
        ivSpeak.setOnLongClickListener {
            if (word.isEnVi == true) {
                speakTextHelper ?: return@setOnLongClickListener false
                showDialogSelectVoiceCallback ?: return@setOnLongClickListener false
                showSelectVoiceDialog(
                    word.word,
                    speakTextHelper,
                    showDialogSelectVoiceCallback
                )
            } else {
                speakTextHelper ?: return@setOnLongClickListener false
                showDialogSelectVoiceCallback ?: return@setOnLongClickListener false
                showSelectVoiceDialog(
                    word.getShortMean(),
                    speakTextHelper,
                    showDialogSelectVoiceCallback
                )
            }
            true
        }
        // The callback is passed into ScaleAnimation rather than called directly, so the selection
        // is reported through the animation helper, with the view scaled to 0.97.
        itemView.setOnClickListener { v ->
            AnimationHelper.ScaleAnimation(v, {
                textSelectCallback?.execute(word.word)
            }, 0.97f)
        }
        // The label's visibility and text are set on every bind, so a row that showed an
        // auto-translation does not keep the label for a later word.
        tvAutoTrans.visibility = if (word.isGGTrans) View.VISIBLE else View.GONE
        tvAutoTrans.text = context.getString(R.string.auto_trans)
    }
}
