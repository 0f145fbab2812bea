/*
 * Shows a list of dictionary examples in a RecyclerView, followed by one extra footer row holding
 * a load-more progress bar. Each example row shows its example text, phonetic and meaning with
 * searchText highlighted, hides whichever of them is empty, and wires the speaker icon to voice
 * playback and a voice-selection sheet. Callers fill the list through replaceData, which first
 * removes duplicates, or addData, and toggle the footer with isShowLoadMore; each of these
 * refreshes the view. The speech helper is created here, so callers stop it with turnOffSpeakText
 * and shut it down with shutDownSpeak.
 */
package com.belmevex.easyspanish.adapter.dictionnary

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.base.BaseRecyclerViewFunction
import com.belmevex.easyspanish.listener.StringCallback
import com.belmevex.easyspanish.model.offline_dictionary.Example
import com.belmevex.easyspanish.model.offline_dictionary.getM
import com.belmevex.easyspanish.util.SpeakTextHelper
import com.belmevex.easyspanish.util.app.BottomSheetHelper
import com.belmevex.easyspanish.util.app.PopupVoiceHelper
import com.belmevex.easyspanish.util.app.PreferenceHelper
import com.belmevex.easyspanish.util.language.HskStringHelper

class ExampleAdapter(
    private val context: Context,
    private val listExample: MutableList<Example>,
    private var textClickCallback: StringCallback? = null
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), BaseRecyclerViewFunction {

    /**
     * Whether the footer row shows its progress bar; changed only through isShowLoadMore.
     */
    private var canLoadMore: Boolean = false
    private val speakTextHelper = SpeakTextHelper(context)
    private val preferenceHelper = PreferenceHelper(context, "eup.mobi.spanishnews")
    /**
     * Text highlighted in every bound row; assigning it rebinds nothing, so a refresh is needed
     * before rows show the new value.
     */
    var searchText: String = ""

    /**
     * Resolved once when the adapter is built and applied to each holder in its init, not on every
     * bind.
     */
    private val colorText = ContextCompat.getColor(context, R.color.colorTextDark)
    private val colorLink = ContextCompat.getColor(context, R.color.color_10)
    private val colorBackground = ContextCompat.getColor(context, R.color.colorTextLight)
    private val colorTextGray = ContextCompat.getColor(context, R.color.colorTextDefault)

    /**
     * The position equal to the list size is the footer, type 1; with 3 examples, position 3 is
     * the footer and positions 0 to 2 are examples.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == listExample.size) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        if (viewType == 1) {
            return BaseLoadMoreViewHolder(inflater.inflate(R.layout.item_load_more, parent, false))
        }
        return ViewHolder(inflater.inflate(R.layout.item_example_dictionary, parent, false))
    }

    override fun getItemCount(): Int {
        // One more than the list size for the footer, so an empty list still shows one row.
        return listExample.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = context

        // The footer only follows canLoadMore for its progress bar visibility.
        if (position == listExample.size) {
            (holder as BaseLoadMoreViewHolder).progressBar.visibility =
                if (canLoadMore) View.VISIBLE else View.GONE
            return
        }

        if (position > listExample.size) {
            return
        }

        val item: Example = listExample[position]
        (holder as ViewHolder).run {
            (item.e ?: "").let {
                // A null example text is treated as empty, which hides the view.
                if (it.isNotEmpty()) {
                    tvExample.text = HskStringHelper.hightLightClickable(
                        it,
                        searchText,
                        ContextCompat.getColor(context, R.color.colorTypeWord)
                    )
                    tvExample.visibility = View.VISIBLE
                } else {
                    tvExample.visibility = View.GONE
                }
            }
            item.p.let {
                if (!it.isNullOrEmpty()) {
                    // Unlike the other two fields, the phonetic goes through replaceLtGt first and
                    // uses highlight rather than hightLightClickable.
                    tvPhonetic.text = HskStringHelper.highlight(
                        HskStringHelper.replaceLtGt(it),
                        searchText,
                        ContextCompat.getColor(context, R.color.colorTypeWord)
                    )
                    tvPhonetic.visibility = View.VISIBLE
                } else {
                    tvPhonetic.visibility = View.GONE
                }
            }

            getM(item).let {
                if (!it.isNullOrEmpty()) {
                    tvMean.text = HskStringHelper.hightLightClickable(
                        it,
                        searchText,
                        ContextCompat.getColor(context, R.color.colorTypeWord)
                    )
                    tvMean.visibility = View.VISIBLE
                } else {
                    tvMean.visibility = View.GONE
                }
            }

            // A tap opens the voice popup for the item content, whose callback opens the
            // voice-selection sheet that a long press opens directly.
            ivSpeak.setOnClickListener {
                PopupVoiceHelper.showVoiceSpeechUSandUK(
                    item.content,
                    it,
                    speakTextHelper
                ) { showSelectVoiceDialog(item) }
            }
            ivSpeak.setOnLongClickListener {
                showSelectVoiceDialog(item)
                // Returning true consumes the long press, so no click follows it.
                true
            }

            // Runs on every bind, so a reused holder always gets the current textClickCallback.
            setSelectable(tvExample, textClickCallback)
            setSelectable(tvMean, textClickCallback)
            setSelectable(tvPhonetic, textClickCallback)
        }
    }

    /**
     * The incoming list is deduplicated in place by removeSameData and then appended, so the
     * caller's list is changed too.
     */
    fun replaceData(listExample: MutableList<Example>) {
        this.listExample.clear()
        addData(removeSameData(listExample))
    }

    fun addData(listExample: MutableList<Example>) {
        this.listExample.addAll(listExample)
        this.notifyDataSetChanged()
    }

    fun turnOffSpeakText() {
        // Any exception from stopping speech is caught and ignored.
        try {
            speakTextHelper.stop()
        } catch (e: Exception) {

        }
    }

    fun shutDownSpeak() {
        speakTextHelper.shutdown()
    }

    fun isShowLoadMore(value: Boolean) {
        // An unchanged value causes no refresh; otherwise only the footer, at index
        // listExample.size, is rebound.
        if (canLoadMore == value) return
        canLoadMore = value
        notifyItemChanged(listExample.size)
    }

    private fun showSelectVoiceDialog(item: Example) {
        val title = item.content
        BottomSheetHelper.showSelectVoice(
            context, title,
            preferenceHelper, speakTextHelper
        )
    }

    // Drops later entries whose example text equals the meaning of an earlier entry
    private fun removeSameData(listExample: MutableList<Example>): MutableList<Example> {
        try {
            var i = 0
            while (i < listExample.size) {
                var j = i + 1
                while (j < listExample.size) {
                    // Two nulls compare equal, so an entry with no example text is also removed
                    // when an earlier entry has no meaning.
                    if (getM(listExample[i])?.trim() == listExample[j].e?.trim()) {
                        // j is not advanced after a removal because the next entry shifts into
                        // index j; with entry 0 meaning "A" and entries 1 and 2 both having
                        // example "A", both are removed while j stays 1.
                        listExample.removeAt(j)
                    } else {
                        j++
                    }
                }
                i++
            }
            return listExample
        } catch (e: IndexOutOfBoundsException) {
            // On an out-of-range index, the list is returned with the removals made so far.
            return listExample
        }
    }

    /**
     * Declared inner so its init can read the adapter's color fields; the phonetic view gets no
     * color here.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tvExample: TextView = itemView.findViewById(R.id.tv_example)
        val tvPhonetic: TextView = itemView.findViewById(R.id.tv_ex_phonetic)
        val tvMean: TextView = itemView.findViewById(R.id.tv_ex_mean)
        val ivSpeak: ImageView = itemView.findViewById(R.id.iv_speak)
        val cardExample: CardView = itemView.findViewById(R.id.card_example)

        init {
            tvExample.setTextColor(colorText)
            tvExample.setLinkTextColor(colorLink)
            tvMean.setTextColor(colorText)
            tvMean.setLinkTextColor(colorLink)
            ivSpeak.setColorFilter(colorTextGray)
            cardExample.setCardBackgroundColor(colorBackground)
        }
    }
}
