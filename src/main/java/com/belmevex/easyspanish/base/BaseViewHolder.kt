/*
 * Gives list rows their context and a preference helper on the same store name as BaseAdapter's,
 * plus the selectable-word helper; choosing a voice is left to the callback passed in.
 */
package com.belmevex.easyspanish.base

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyspanish.listener.StringSpeakTextHelperCallback
import com.belmevex.easyspanish.util.SpeakTextHelper
import com.belmevex.easyspanish.util.app.PreferenceHelper

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), BaseRecyclerViewFunction {
    val context: Context = itemView.context
    val preferenceHelper = PreferenceHelper(context, "eup.mobi.spanishnews")

    /** Hands the text and the speaker to the row's voice chooser. */
    fun showSelectVoiceDialog(text: String, helper: SpeakTextHelper, cb: StringSpeakTextHelperCallback) {
        cb.execute(text, helper)
    }
}
