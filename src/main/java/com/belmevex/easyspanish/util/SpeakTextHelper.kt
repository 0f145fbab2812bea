package com.belmevex.easyspanish.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.belmevex.easyspanish.listener.VoidCallback
import com.belmevex.easyspanish.util.app.PreferenceHelper
import java.util.Locale

/**
 * Reads Spanish text aloud with the device's TextToSpeech, in the voice chosen in the settings
 * (talkIdEs, one of VOICES).
 */
class SpeakTextHelper(context: Context, private val onReady: VoidCallback? = null) : TextToSpeech.OnInitListener {
    private val preferenceHelper = PreferenceHelper(context, "eup.mobi.spanishnews")
    private val mainHandler = Handler(Looper.getMainLooper())
    private val textToSpeech = TextToSpeech(context.applicationContext, this)
    private var isReady = false
    private var pendingSpeak: (() -> Unit)? = null
    private val doneCallbacks = HashMap<String, VoidCallback>()
    private var utteranceCount = 0

    /** True from the start of a reading until it ends or is stopped. */
    var isPlaying = false

    override fun onInit(status: Int) {
        isReady = status == TextToSpeech.SUCCESS
        if (!isReady) return
        textToSpeech.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) {}

            override fun onDone(utteranceId: String) = finish(utteranceId)

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String) = finish(utteranceId)
        })
        pendingSpeak?.invoke()
        pendingSpeak = null
        onReady?.execute()
    }

    private fun finish(utteranceId: String) {
        mainHandler.post {
            isPlaying = false
            doneCallbacks.remove(utteranceId)?.execute()
        }
    }

    /**
     * Reads the text in the given voice (the chosen one by default), replacing any reading in
     * progress; onDone runs on the main thread when it ends. Text given before the engine is
     * ready is read once it is.
     */
    @JvmOverloads
    fun speakText(text: String, onDone: VoidCallback?, talkId: Int = preferenceHelper.talkIdEs) {
        if (!isReady) {
            pendingSpeak = { speakText(text, onDone, talkId) }
            return
        }
        textToSpeech.language = VOICES[talkId] ?: VOICES.getValue(0)
        val utteranceId = "speak_${utteranceCount++}"
        if (onDone != null) doneCallbacks[utteranceId] = onDone
        isPlaying = textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId) == TextToSpeech.SUCCESS
    }

    fun stop() {
        pendingSpeak = null
        if (isReady) textToSpeech.stop()
        isPlaying = false
    }

    fun shutdown() {
        stop()
        textToSpeech.shutdown()
    }

    companion object {
        /** The Spanish voices by talk id: Spain, Mexico, United States. */
        val VOICES = mapOf(
            0 to Locale("es", "ES"),
            1 to Locale("es", "MX"),
            2 to Locale("es", "US")
        )
    }
}
