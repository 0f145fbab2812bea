/*
 * Builds two bottom sheets. One is a voice picker that stores the tapped voice and reads sample
 * text. The other is a speech sheet that listens for Spanish, shows partial text live and lists
 * the final hypotheses through HeardAdapter. The recognizer is created when the speech sheet opens
 * and destroyed when it is dismissed, whichever way that happens.
 */
package com.belmevex.easyspanish.util.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.adapter.SelectVoiceAdapterKT
import com.belmevex.easyspanish.databinding.SpeechBsdfBinding
import com.belmevex.easyspanish.listener.VoidCallback
import com.belmevex.easyspanish.util.SpeakTextHelper
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetHelper {
    companion object {

        /**
         * A sheet of the Spanish voices. A tap keeps that voice for reading, reads the text with it
         * and runs onSelected; with dismissOnSelect the sheet then closes.
         */
        fun showSelectVoice(
            context: Context?,
            text: String,
            preferenceHelper: PreferenceHelper,
            speakTextHelper: SpeakTextHelper,
            dismissOnSelect: Boolean = false,
            onSelected: VoidCallback? = null
        ) {
            if (context == null) return
            val dialog = BottomSheetDialog(context)
            val recyclerView = RecyclerView(context)
            recyclerView.layoutManager = LinearLayoutManager(context)
            // lateinit lets the click lambda refer to the adapter it is passed to; the lambda can
            // only run after the assignment has finished.
            lateinit var adapter: SelectVoiceAdapterKT
            adapter = SelectVoiceAdapterKT(context, SelectVoiceAdapterKT.VOICE_LIST_DE, preferenceHelper.talkIdEs, null) { voice ->
                preferenceHelper.setTalkIdEs(voice.talkId)
                // Moves the selection mark to the tapped row and redraws all rows.
                adapter.selectedTalkId = voice.talkId
                adapter.notifyDataSetChanged()
                // No voice is passed, so speakText's default talkIdEs is evaluated at this call,
                // after the choice has been stored.
                speakTextHelper.speakText(text, null)
                onSelected?.execute()
                if (dismissOnSelect) dialog.dismiss()
            }
            recyclerView.adapter = adapter
            dialog.setContentView(recyclerView)
            dialog.show()
        }

        /**
         * A sheet that listens for Spanish speech and lists what was heard; the line tapped goes to
         * onResult and closes the sheet. The mic listens again.
         */
        fun showSpeechDialogFragment(context: Context, onResult: (String) -> Unit) {
            val dialog = BottomSheetDialog(context)
            val binding = SpeechBsdfBinding.inflate(LayoutInflater.from(context))
            dialog.setContentView(binding.root)
            binding.imgLang1.setImageResource(R.drawable.ic_voice_es)
            binding.imgLang2.visibility = View.GONE
            binding.rvRecognizer.layoutManager = LinearLayoutManager(context)

            // Without recognition the sheet shows only a message: no recognizer is made and the
            // mic gets no click listener.
            if (!SpeechRecognizer.isRecognitionAvailable(context)) {
                binding.tvPromptSpeech.setText(R.string.speech_not_available)
                dialog.show()
                return
            }
            val recognizer = SpeechRecognizer.createSpeechRecognizer(context)
            // Asks for free-form Spanish (Spain), partial results while speaking and at most 5
            // final hypotheses.
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE, "es-ES")
                .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
                .putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5)
            recognizer.setRecognitionListener(object : RecognitionListener {
                override fun onReadyForSpeech(params: Bundle?) {
                    binding.tvPromptSpeech.setText(R.string.speak_now)
                    binding.tvDescription.text = ""
                }

                override fun onPartialResults(partialResults: Bundle?) {
                    // Only the first partial hypothesis is shown, overwriting the previous one.
                    partialResults?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()?.let {
                        binding.tvDescription.text = it
                    }
                }

                override fun onResults(results: Bundle?) {
                    val heard = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).orEmpty()
                    // An empty result shows the not-recognized prompt with an empty list.
                    binding.tvPromptSpeech.setText(if (heard.isEmpty()) R.string.speech_not_recognized else R.string.speech_choose)
                    // Each result set gets a new adapter, replacing the previous list; the sheet
                    // closes before onResult runs.
                    binding.rvRecognizer.adapter = HeardAdapter(heard) {
                        dialog.dismiss()
                        onResult(it)
                    }
                }

                override fun onError(error: Int) {
                    // Errors only change the prompt; the mic can start listening again.
                    binding.tvPromptSpeech.setText(R.string.speech_not_recognized)
                }

                override fun onBeginningOfSpeech() {}
                override fun onRmsChanged(rmsdB: Float) {}
                override fun onBufferReceived(buffer: ByteArray?) {}
                override fun onEndOfSpeech() {}
                override fun onEvent(eventType: Int, params: Bundle?) {}
            })
            binding.imgMic.setOnClickListener {
                // Cancelling first drops any session still running before a new one starts.
                recognizer.cancel()
                recognizer.startListening(intent)
            }
            // Frees the recognizer however the sheet is closed, by a row tap or by the user.
            dialog.setOnDismissListener { recognizer.destroy() }
            dialog.show()
            // Listening starts at once, without waiting for a mic tap.
            recognizer.startListening(intent)
        }
    }

    /** The lines heard, one tappable row each. */
    private class HeardAdapter(private val lines: List<String>, private val onClick: (String) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val textView = TextView(parent.context)
            textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            // 12 dp converted to pixels and truncated, e.g. 24 px at density 2.0.
            val padding = (12 * parent.resources.displayMetrics.density).toInt()
            textView.setPadding(padding, padding, padding, padding)
            return object : RecyclerView.ViewHolder(textView) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = lines[position]
            // The row's text is captured at bind time, and rebinding replaces the listener.
            holder.itemView.setOnClickListener { onClick(lines[position]) }
        }

        override fun getItemCount(): Int = lines.size
    }
}
