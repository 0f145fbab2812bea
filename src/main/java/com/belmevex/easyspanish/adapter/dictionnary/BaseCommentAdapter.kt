/*
 * Abstract RecyclerView adapter base that gives subclasses a speech helper and a preference
 * helper, both built from the adapter's context.
 */
package com.belmevex.easyspanish.adapter.dictionnary

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belmevex.easyspanish.util.SpeakTextHelper
import com.belmevex.easyspanish.util.app.PreferenceHelper

abstract class BaseCommentAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val speakTextHelper = SpeakTextHelper(context)
    protected val preferenceHelper = PreferenceHelper(context, "eup.mobi.spanishnews")

    open fun shutDownSpeak() {
        speakTextHelper.shutdown()
    }

    /**
     * Inflates with the receiver as parent but attachToRoot false, so layout params come from the
     * parent while RecyclerView attaches the view itself.
     */
    fun ViewGroup.getViewInflater(layoutRes: Int): View =
        LayoutInflater.from(context).inflate(layoutRes, this, false)
}
