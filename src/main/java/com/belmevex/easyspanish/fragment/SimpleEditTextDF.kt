/*
 * Builds a dialog whose title and starting text are set through setters before it is shown.
 * onViewCreated copies them into the views and wires the Done button to pass the trimmed input on.
 */
package com.belmevex.easyspanish.fragment

import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.belmevex.easyspanish.R

/** A dialog to edit one line of text; Done hands it to the listener, which closes the dialog by returning true. */
class SimpleEditTextDF : BaseDialogFragment() {
    companion object {
        fun newInstance(): SimpleEditTextDF = SimpleEditTextDF()
    }

    /**
     * Held only in fields, not in arguments, so onViewCreated reads whatever the setters stored
     * before show.
     */
    private var dialogTitle: CharSequence = ""
    private var text = ""
    private var doneClickListener: ((String) -> Boolean)? = null

    fun setDialogTitle(title: SpannableString) {
        dialogTitle = title
    }

    fun setDoneClickListener(listener: (String) -> Boolean) {
        doneClickListener = listener
    }

    fun setEditText(text: String) {
        this.text = text
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_simple_edit_text, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_title).text = dialogTitle
        val editText = view.findViewById<EditText>(R.id.edt_text)
        editText.setText(text)
        // Puts the cursor after the last character so typing continues the given text.
        editText.setSelection(editText.text.length)
        view.findViewById<Button>(R.id.btn_done).setOnClickListener {
            // With no listener, null != false holds and the dialog closes. A listener returning
            // false keeps it open. For input "  hola " the listener receives "hola".
            if (doneClickListener?.invoke(editText.text.toString().trim()) != false) dismiss()
        }
    }
}
