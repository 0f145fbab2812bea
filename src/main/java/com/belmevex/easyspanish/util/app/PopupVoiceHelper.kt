package com.belmevex.easyspanish.util.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.easyspanish.adapter.SelectVoiceAdapterKT
import com.belmevex.easyspanish.databinding.PopupSettingVoiceExactlyBinding
import com.belmevex.easyspanish.model.VoiceItem
import com.belmevex.easyspanish.util.SpeakTextHelper

/**
 * Reads a text in the chosen voice and shows a popup under the tapped view to read it again in a
 * voice of its list, with a last row that opens the full voice choice (onMore).
 */
class PopupVoiceHelper {
    companion object {
        /** The popup lists all the Spanish voices. */
        fun showVoiceSpeechUSandUK(text: String, anchor: View, speakTextHelper: SpeakTextHelper, onMore: () -> Unit) {
            show(text, anchor, speakTextHelper, SelectVoiceAdapterKT.VOICE_LIST_DE, onMore)
        }

        /** The popup lists just the chosen voice. */
        fun showExactlyVoiceType(text: String, anchor: View, speakTextHelper: SpeakTextHelper, onMore: () -> Unit) {
            val talkId = PreferenceHelper(anchor.context, "eup.mobi.spanishnews").talkIdEs
            show(text, anchor, speakTextHelper, SelectVoiceAdapterKT.VOICE_LIST_DE.filter { it.talkId == talkId }, onMore)
        }

        private fun show(text: String, anchor: View, speakTextHelper: SpeakTextHelper, voices: List<VoiceItem>, onMore: () -> Unit) {
            val context = anchor.context
            val talkId = PreferenceHelper(context, "eup.mobi.spanishnews").talkIdEs
            speakTextHelper.speakText(text, null)
            val binding = PopupSettingVoiceExactlyBinding.inflate(LayoutInflater.from(context))
            val popup = PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            binding.rvVoice.layoutManager = LinearLayoutManager(context)
            binding.rvVoice.adapter = SelectVoiceAdapterKT(context, voices, talkId, {
                popup.dismiss()
                onMore()
            }) { voice -> speakTextHelper.speakText(text, null, voice.talkId) }
            popup.showAsDropDown(anchor)
        }
    }
}
