/*
 * Shows a picture from a file path, runs Tesseract OCR on it off the main thread, and puts the
 * text it reads into an editable field. The search button opens the detail screen with the field's
 * text as the QUERY extra, then finishes the host activity. newInstance stores the path in the
 * arguments, where onViewCreated reads it back. The field is filled only after the IO block has
 * finished.
 */
package com.belmevex.easyspanish.camera

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.activity.DetailActivity
import com.belmevex.easyspanish.util.CoroutineHelper
import com.belmevex.easyspanish.util.app.GlobalHelperKT
import com.googlecode.tesseract.android.TessBaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the text of a picture (with the OCR data the camera screen downloads) into a field the user can
 * correct, and looks it up in the dictionary's word detail.
 */
class DetectFragment : Fragment() {
    companion object {
        private const val PATH = "PATH"

        fun newInstance(path: String): Fragment = DetectFragment().apply {
            arguments = Bundle().apply { putString(PATH, path) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_detect, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val editText = view.findViewById<EditText>(R.id.edt_text)
        // A missing or empty path gives a null bitmap, so the image view is cleared and no OCR
        // runs.
        val bitmap: Bitmap? = arguments?.getString(PATH)?.takeIf { it.isNotEmpty() }?.let { BitmapFactory.decodeFile(it) }
        view.findViewById<ImageView>(R.id.iv_picture).setImageBitmap(bitmap)
        val dataFolder = requireContext().getExternalFilesDir(Environment.MEDIA_MOUNTED)
        if (bitmap != null && dataFolder != null) {
            var text = ""
            CoroutineHelper(viewLifecycleOwner).execute({
                text = withContext(Dispatchers.IO) {
                    val api = TessBaseAPI()
                    // If the engine cannot load the language data, the block returns an empty
                    // string, which the finishing step ignores; end frees the engine on both
                    // paths.
                    if (!api.init(dataFolder.path, GlobalHelperKT.ENGLISH_OCR_CODE, 0)) { api.end(); return@withContext "" }
                    api.setImage(bitmap)
                    api.getUTF8Text().also { api.end() }
                }
            }) {
                // Text the user typed before OCR finished is not overwritten.
                if (text.isNotBlank() && editText.text.isEmpty()) editText.setText(text.trim())
            }
        }
        view.findViewById<Button>(R.id.btn_search).setOnClickListener {
            val query = editText.text.toString().trim()
            // A blank field does nothing, so no empty query is opened.
            if (query.isEmpty()) return@setOnClickListener
            startActivity(Intent(requireContext(), DetailActivity::class.java).putExtra("QUERY", query))
            activity?.finish()
        }
    }
}
