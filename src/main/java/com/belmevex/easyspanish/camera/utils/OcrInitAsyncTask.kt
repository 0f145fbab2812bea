package com.belmevex.easyspanish.camera.utils

import android.content.Context
import android.os.AsyncTask
import com.belmevex.easyspanish.listener.StringCallback
import com.googlecode.tesseract.android.TessBaseAPI
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference

/**
 * Gets the OCR data of a language (execute(folder)): downloads <folder>/tessdata/<ocrCode>.traineddata
 * unless it is there (or [forceDownload]), then starts the OCR engine on it. onDone gets the data file's
 * path, or "" when the engine cannot start on it; onError is called when the download failed.
 */
class OcrInitAsyncTask(
    private val context: WeakReference<Context>,
    private val ocrCode: String,
    langName: String,
    private val forceDownload: Boolean,
    private val ocrEngineMode: Int,
    private val onDone: StringCallback,
    private val onError: () -> Unit
) : AsyncTask<String, Void, String?>() {
    companion object {
        private const val OCR_DATA_URL = "https://files.example/tessdata/%s.traineddata"
        private val client = OkHttpClient()
    }

    override fun doInBackground(vararg params: String): String? {
        val folder = params[0]
        val file = File(File(folder, "tessdata"), "$ocrCode.traineddata")
        if (!file.isFile || forceDownload) {
            try {
                client.newCall(Request.Builder().url(String.format(OCR_DATA_URL, ocrCode)).build()).execute().use { response ->
                    val body = response.body()
                    if (!response.isSuccessful || body == null) return null
                    file.parentFile?.mkdirs()
                    file.outputStream().use { body.byteStream().copyTo(it) }
                }
            } catch (e: IOException) {
                file.delete()
                return null
            }
        }
        val api = TessBaseAPI()
        val started = api.init(folder, ocrCode, ocrEngineMode)
        api.end()
        return if (started) file.path else ""
    }

    override fun onPostExecute(result: String?) {
        if (context.get() == null) return
        if (result == null) onError() else onDone.execute(result)
    }
}
