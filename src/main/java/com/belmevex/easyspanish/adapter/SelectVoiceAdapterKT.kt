package com.belmevex.easyspanish.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.model.VoiceItem

/**
 * The Spanish voices to read with, the one of selectedTalkId in the primary colour. With onMore a
 * last row offers the full voice choice.
 */
class SelectVoiceAdapterKT(
    private val context: Context,
    private val voices: List<VoiceItem>,
    var selectedTalkId: Int,
    private val onMore: (() -> Unit)?,
    private val onSelect: (VoiceItem) -> Unit
) : RecyclerView.Adapter<SelectVoiceAdapterKT.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivVoice: ImageView = ViewCompat.requireViewById(itemView, R.id.iv_voice)
        val tvVoice: TextView = ViewCompat.requireViewById(itemView, R.id.tv_voice)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_voice, parent, false))
    }

    override fun getItemCount(): Int = voices.size + if (onMore != null) 1 else 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position >= voices.size) {
            holder.ivVoice.visibility = View.GONE
            holder.tvVoice.text = context.getString(R.string.more_voices)
            holder.tvVoice.setTextColor(ContextCompat.getColor(context, R.color.colorTextGray))
            holder.itemView.setOnClickListener { onMore?.invoke() }
            return
        }
        val voice = voices[position]
        holder.ivVoice.visibility = View.VISIBLE
        holder.ivVoice.setImageResource(voice.srcImg)
        holder.tvVoice.text = voice.name
        holder.tvVoice.setTextColor(
            ContextCompat.getColor(context, if (voice.talkId == selectedTalkId) R.color.colorPrimary else R.color.colorTextDefault)
        )
        holder.itemView.setOnClickListener { onSelect(voice) }
    }

    companion object {
        val VOICE_LIST_DE: List<VoiceItem> = listOf(
            VoiceItem(0, "España", R.drawable.ic_voice_es),
            VoiceItem(1, "México", R.drawable.ic_voice_mx),
            VoiceItem(2, "Estados Unidos", R.drawable.ic_voice_us)
        )
    }
}
