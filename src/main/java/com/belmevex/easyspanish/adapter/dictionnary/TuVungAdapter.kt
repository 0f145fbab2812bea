/*
 * Turns a list of dictionary Word results into one flat list of rows (dataList) and binds each row
 * to the view holder for its type. The rows are word labels, one-line entries, kinds, meanings,
 * examples, synonym/antonym, word-family and conjugation rows. replaceData clears everything and
 * then works in two coroutine passes. The first pass adds a label with its kind and meaning rows
 * and a footer for each detailed word, or a simple row for the others. The second pass inserts
 * examples and related-word rows after each label by replaying that word's layout into a copy of
 * the list. addData builds the same rows in a separate list and splices them in before the last
 * row. Every row carries its Word and a section index, which onBindViewHolder checks against the
 * word's tagDictState to force-hide rows. The toggle callbacks flip show flags stored in the row
 * data and then refresh the whole list.
 */
package com.belmevex.easyspanish.adapter.dictionnary

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.adapter.dictionnary.view_holder.word.AutoTranslateMarkViewHolder
import com.belmevex.easyspanish.adapter.dictionnary.view_holder.word.CollapsedExampleViewHolder
import com.belmevex.easyspanish.adapter.dictionnary.view_holder.word.KindViewHolder
import com.belmevex.easyspanish.adapter.dictionnary.view_holder.word.SimpleViewHolder
import com.belmevex.easyspanish.adapter.dictionnary.view_holder.word.SnymLabelViewHolder
import com.belmevex.easyspanish.adapter.dictionnary.view_holder.word.WordExampleViewHolder
import com.belmevex.easyspanish.adapter.dictionnary.view_holder.word.WordFamilyContentViewHolder
import com.belmevex.easyspanish.adapter.dictionnary.view_holder.word.WordFooterViewHolder
import com.belmevex.easyspanish.adapter.dictionnary.view_holder.word.WordLabelViewHolder
import com.belmevex.easyspanish.adapter.dictionnary.view_holder.word.WordMeanViewHolder
import com.belmevex.easyspanish.adapter.dictionnary.view_holder.word.WordSnymContentViewHolder
import com.belmevex.easyspanish.database.WordReviewDB
import com.belmevex.easyspanish.database.dictionary.utils.GetExampleHelper
import com.belmevex.easyspanish.listener.StringCallback
import com.belmevex.easyspanish.listener.StringSpeakTextHelperCallback
import com.belmevex.easyspanish.model.offline_dictionary.Example
import com.belmevex.easyspanish.model.offline_dictionary.Word
import com.belmevex.easyspanish.model.offline_dictionary.WordFamily
import com.belmevex.easyspanish.model.offline_dictionary.getM
import com.belmevex.easyspanish.util.CoroutineHelper
import com.belmevex.easyspanish.util.WordTagsHelper
import com.belmevex.easyspanish.util.language.HskStringHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * stringCallback receives text taps. The two dialog callbacks are handed on to the holders.
 * getExampleHelper supplies examples by id or by search. coroutineHelper runs row building and
 * toggle work. isEnvi only reaches the label holder. onAnalyticsFished is called once the first
 * pass of replaceData has finished.
 */
class TuVungAdapter(
    private val context: Context,
    private var stringCallback: StringCallback? = null,
    private var showDialogSelectVoiceCallback: StringSpeakTextHelperCallback?,
    private var showDialogNotebookCallback: StringCallback?,
    private val getExampleHelper: GetExampleHelper?,
    private val coroutineHelper: CoroutineHelper?,
    private val isEnvi: Boolean = true,
    private val onAnalyticsFished: () -> Unit
) : BaseCommentAdapter(context) {

    /**
     * Passed to the loading row when it binds. It is changed only through isShowLoadMore, which
     * also refreshes that row.
     */
    private var canLoadMore = false

    /**
     * Forwarded only to SimpleViewHolder rows; it stays null until setOnAddNewWordClickCallback is
     * called.
     */
    private var onAddNewWordClickCallBack: ((Word) -> Unit)? = null
    /**
     * A clone of coroutineHelper that is used only for loading tags. Each tag click cancels it and
     * starts a new load.
     */
    private val tagWorkCoroutinesHelper = coroutineHelper?.clone()

    /**
     * Matched against each word to decide which words get a label row. It is also used to
     * highlight text when spans are built, so spans keep the value it had when their rows were
     * made.
     */
    var searchText = ""
    /**
     * When false, only a result list holding exactly one word gets a label and detail rows; every
     * other word becomes a simple row.
     */
    var isDetail = true
    /**
     * Words in the order they were received. replaceData resets it, addData appends to it, and
     * setFavorite searches it.
     */
    var wordList = mutableListOf<Word>()

    /**
     * The rows read by getItemCount, getItemViewType and onBindViewHolder. It is changed inside
     * coroutineHelper work tasks, and the view is notified afterwards.
     */
    var dataList: MutableList<DataWord> = mutableListOf()

    /**
     * Stops the speech playback of the inherited speakTextHelper. Any exception is caught and
     * ignored, so the call does not throw when nothing is playing.
     */
    fun turnOffSpeakText() {
        try {
            speakTextHelper.stop()
        } catch (e: Exception) {
        }
    }

    /**
     * Only the latest listener is kept; it reaches the simple rows the next time they bind.
     */
    fun setOnAddNewWordClickCallback(listener: (Word) -> Unit) {
        this.onAddNewWordClickCallBack = listener
    }

    /**
     * Synonym label rows reuse the kind layout and synonym content rows reuse the meaning layout.
     * Any type not listed falls back to the simple layout. TYPE_EMPTY gets a bare holder that no
     * branch of onBindViewHolder binds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_LABEL -> WordLabelViewHolder(
                parent.getViewInflater(R.layout.item_word_label)
            )
            TYPE_SIMPLE -> SimpleViewHolder(
                parent.getViewInflater(R.layout.item_word_simple)
            )
            TYPE_KIND -> KindViewHolder(
                parent.getViewInflater(R.layout.item_word_kind)
            )
            TYPE_WORD_MEAN -> WordMeanViewHolder(
                parent.getViewInflater(R.layout.item_word_mean)
            )
            TYPE_WORD_EXAMPLE -> WordExampleViewHolder(
                parent.getViewInflater(R.layout.item_word_example)
            )
            TYPE_COLLAPSED_EXAMPLE -> CollapsedExampleViewHolder(
                parent.getViewInflater(R.layout.item_collapsed_example)
            )
            TYPE_WORD_SNYM_LABEL -> SnymLabelViewHolder(
                parent.getViewInflater(R.layout.item_word_kind)
            )
            TYPE_WORD_SNYM_CONTENT -> WordSnymContentViewHolder(
                parent.getViewInflater(R.layout.item_word_mean)
            )
            TYPE_WORD_FAMILY_CONTENT -> WordFamilyContentViewHolder(
                parent.getViewInflater(R.layout.item_word_family_content)
            )
            TYPE_LOADING -> BaseLoadMoreViewHolder(
                parent.getViewInflater(R.layout.item_load_more)
            )
            TYPE_WORD_FOOTER -> WordFooterViewHolder(
                parent.getViewInflater(R.layout.item_word_footer)
            )
            TYPE_WORD_AUTO_TRANSLATION -> AutoTranslateMarkViewHolder(
                parent.getViewInflater(R.layout.item_word_auto_translation_mark)
            )
            TYPE_EMPTY -> object : RecyclerView.ViewHolder(
                parent.getViewInflater(R.layout.item_view_empty)
            ) {}

            else -> SimpleViewHolder(
                parent.getViewInflater(R.layout.item_word_simple)
            )
        }
    }

    /**
     * Dispatches on both the holder class and the runtime type of the row data. A row whose data
     * does not match its holder's expected shape is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataList[position]
        val data = item.data
        val word = item.word
        val tagDisplayDict = item.tagDisplayDict
        // Rows of a word with a negative id are never force-hidden. Otherwise the row's
        // tagDisplayDict is checked against that word's tagDictState by isForceHide.
        val isForceHide =
            if (word.id < 0) false else isForceHide(
                tagDisplayDict,
                word.tagDictState
            )

        // A simple row carries the Word itself and shows only the headword, with speech, notebook
        // and add-word actions.
        if (holder is SimpleViewHolder && data is Word) {
            holder.bindView(
                data,
                data.word,
                searchText,
                showDialogNotebookCallback,
                showDialogSelectVoiceCallback,
                speakTextHelper,
                stringCallback,
                onAddNewWordClickCallBack
            )
        } else if (holder is WordLabelViewHolder && data is Word) {
            // Tapping the tag area cancels any tag load still running on tagWorkCoroutinesHelper.
            // It then fetches the word's tags into word.tags and refreshes the whole list when
            // done.
            holder.bindView(
                word = data,
                isEnvi = isEnvi,
                speakTextHelper = speakTextHelper,
                showSelectVoidCallback = showDialogSelectVoiceCallback,
                textSelectCallback = stringCallback,
                onTagDictClickListener = {
                    tagWorkCoroutinesHelper?.cancel()
                    tagWorkCoroutinesHelper?.execute(
                        workTask = {
                            WordTagsHelper.getWordTags(context, word.word) { tags -> word.tags = tags }
                        },
                        doneTask = { notifyDataSetChanged() }
                    )
                }
            )
        } else if (holder is KindViewHolder && data is EntryData) {
            // A kind row holds the Word.Content in value1 and, in value2, the number of its means
            // beyond the first three (see analyticWord).
            val entryData = data.value1
            val icEx = data.value2
            if (entryData is Word.Content && icEx is Int) {
                holder.bindView(
                    speakTextHelper = speakTextHelper,
                    data = entryData,
                    searchText = searchText,
                    stringCallback = stringCallback,
                    icEx = icEx,
                    isForceHide = isForceHide,
                    initData = {
                        coroutineHelper?.execute(
                            workTask = {
                                // Toggle the means of this kind beyond the first three
                                val position = dataList.indexOf(item)
                                var meanIndex = 0
                                if (position >= 0) for (index in position + 1 until dataList.size) {
                                    val next = dataList[index]
                                    // The scan stops at the next kind, label or footer row, so
                                    // only the means belonging to this kind are touched. Example
                                    // rows in between fail the Word.Mean cast and are skipped.
                                    if (next.type == TYPE_KIND || next.type == TYPE_LABEL || next.type == TYPE_WORD_FOOTER) break
                                    val mean = (next.data as? EntryData)?.value1 as? Word.Mean ?: continue
                                    // The first three means are counted but left alone. With five
                                    // means under a kind, only the fourth and fifth have their
                                    // show flag flipped, and a null show becomes true.
                                    if (meanIndex++ >= 3) mean.show = mean.show != true
                                }
                            },
                            doneTask = { notifyDataSetChanged() }
                        )
                    },
                )
            }
        } else if (holder is WordMeanViewHolder && data is EntryData) {
            // A meaning row keeps the Word.Mean in value1 and a list in value2. The list's first
            // element is whether the content had a non-empty field, and it is passed on as
            // hasField.
            val entryData = data.value1
            val order = data.value2
            if (entryData is Word.Mean && order is MutableList<*>) {
                val isShowMean = order.first()
                if (isShowMean is Boolean) {
                    holder.bindView(
                        meanExplain = entryData,
                        searchText = searchText,
                        hasField = isShowMean,
                        textSelectCallback = stringCallback,
                        forceHidden = isForceHide
                    )
                }
            }
        } else if (holder is WordExampleViewHolder && data is EntryData) {
            // An example row stores whether it starts shown in value1 and the parsed Example in
            // value2.
            val entryData = data.value1
            val order = data.value2
            if (entryData is Boolean && order is Example) {
                holder.bindView(
                    exampleText = order,
                    speakTextHelper = speakTextHelper,
                    isShowExample = entryData,
                    stringCallback = stringCallback,
                    isForceHide = isForceHide
                )
            }
        }else if (holder is CollapsedExampleViewHolder && data is EntryData) {
            // A collapse row holds the number of examples it can hide in value1 and its expanded
            // state in value2.
            val entryData = data.value1
            val order = data.value2
            if (entryData is Int && order is Boolean) {
                holder.bindView(
                    entryData,
                    order,
                    isForceHide,
                    initData = {
                        coroutineHelper?.execute(
                            workTask = {
                                // Toggle the examples above this item, keeping the first one shown
                                data.value2 = !order
                                val position = dataList.indexOf(item)
                                var index = position - 1
                                while (index > 0 && dataList[index - 1].type == TYPE_WORD_EXAMPLE) {
                                    (dataList[index].data as? EntryData)?.value1 = !order
                                    // Walking back stops when the row before the current index is
                                    // not an example, so the topmost example is never flipped.
                                    // Example: mean at 10, examples at 11 to 13, collapse at 14.
                                    // Rows 13 and 12 flip, and row 11 keeps its state.
                                    index--
                                }
                            },
                            doneTask = { notifyDataSetChanged() }
                        )
                    }
                )
            }
        } else if (holder is SnymLabelViewHolder && data is EntryData) {
            // A label row for synonyms, antonyms, word family, related words or tenses stores a
            // string resource id in value1 and a SnymLabel in value2. The SnymLabel carries the
            // hidden count and the text read aloud.
            val entryData = data.value1
            val order = data.value2
            if (entryData is Int && order is SnymLabelViewHolder.SnymLabel) {
                holder.bindView(
                    snymLabel = order,
                    label = context.getString(entryData),
                    textClickCallback = stringCallback,
                    speakTextHelper = speakTextHelper,
                    forceHidden = isForceHide,
                    showSelectVoiceCallback = showDialogSelectVoiceCallback,
                    onClickListener = {
                        coroutineHelper?.execute(
                            workTask = {
                                // Toggle the contents under this label beyond the first two
                                val position = dataList.indexOf(item)
                                if (position >= 0) for (index in position + 1 until dataList.size) {
                                    // The first two rows after the label stay fixed and every
                                    // later row flips. Example: label at 20 with contents at 21 to
                                    // 24. Rows 21 and 22 have index − position of 1 and 2 and
                                    // stay; rows 23 and 24 toggle. This matches the index < 2
                                    // initial show flag.
                                    val isCollapsible = index - position > 2
                                    // The scan ends at the first row that is neither synonym
                                    // content nor word-family content, which is typically the next
                                    // label or the footer.
                                    when (val content = dataList[index].data) {
                                        is WordSnymContentViewHolder.SnymContent ->
                                            if (isCollapsible) content.isShow = !content.isShow
                                        is WordFamilyContentViewHolder.WordFamily ->
                                            if (isCollapsible) content.isShow = !content.isShow
                                        else -> break
                                    }
                                }
                            },
                            doneTask = { notifyDataSetChanged() }
                        )
                    },
                )
            }
        } else if (holder is WordSnymContentViewHolder && data is WordSnymContentViewHolder.SnymContent) {
            // Synonym, antonym and related-word content rows bind the prebuilt SnymContent
            // directly.
            holder.bindView(
                snymContent = data,
                textClickCallback = stringCallback,
                forceHidden = isForceHide
            )
        } else if (holder is WordFamilyContentViewHolder && data is WordFamilyContentViewHolder.WordFamily) {
            // Word-family and conjugation rows both use WordFamilyContentViewHolder.WordFamily
            // data.
            holder.bindView(
                wordFamily = data,
                stringCallback = stringCallback,
                isForceHide = isForceHide
            )
        } else if (holder is BaseLoadMoreViewHolder) {
            // The loading row only needs canLoadMore; its data is a placeholder 0.
            holder.bindView(canLoadMore)
        } else if (holder is AutoTranslateMarkViewHolder && data is Word){
            holder.bindView()
        }
    }

    /**
     * Returns true when a row's section should be hidden. Example: tags [0, 1, -1, 0, -1, -1]. tag
     * 1 gives false because tags[1] is 1, while tag 3 gives true because tags[3] is 0.
     */
    private fun isForceHide(tag: Int, tags: MutableList<Int>?): Boolean {
        // Footers, simple rows and the loading row use tag −1, which is outside the indices, so
        // they are never force-hidden. A null state list hides nothing either.
        if (tags == null || tag !in tags.indices) return false
        if (tags.isNotEmpty() && tags[0] == 1) return false
        // Slot 0 set to 1 means show everything; otherwise only sections whose slot is exactly 1
        // stay visible.
        return tags[tag] != 1
    }

    /**
     * Counts every row, including the loading row and the footers.
     */
    override fun getItemCount(): Int = dataList.size

    /**
     * A non-null secondaryType overrides the row's type for choosing the view holder. The toggle
     * scans still read type.
     */
    override fun getItemViewType(position: Int): Int {
        return dataList[position].secondaryType ?: dataList[position].type
    }

    /**
     * One list row. data is the payload a holder binds, type picks the holder, and word is the
     * owning result. tagDisplayDict is the tagDictState slot used for force-hiding, or −1 for
     * none.
     */
    inner class DataWord(
        var data: Any,
        var type: Int,
        var word: Word,
        var tagDisplayDict: Int,
        var secondaryType: Int? = null
    )

    /**
     * A pair whose meaning depends on the row type. For kind rows it is content and a count, for
     * meanings the mean and flags, for examples a shown flag and an Example, for collapse rows a
     * count and an expanded flag, and for labels a resource id and a SnymLabel.
     */
    inner class EntryData(
        var value1: Any,
        var value2: Any
    )

    /**
     * Replaces all rows with those for a new result list. The word rows appear after a 400 ms
     * delay, and the details of each detailed word arrive in a later pass.
     */
    fun replaceData(wordList: MutableList<Word>) {
        /**
         * The view is notified right away, so the old rows disappear before the delayed rebuild
         * starts.
         */
        coroutineHelper?.clearJob()
        this.wordList.clear()
        this.dataList.clear()
        notifyDataSetChanged()
        coroutineHelper?.execute(
            workTask = {
                delay(400)
                withContext(Dispatchers.Main) {
                    // This runs on the main thread because it mutates dataList and notifies the
                    // view directly.
                    this@TuVungAdapter.wordList.addAll(wordList)
                    for (word in wordList) {
                        // A word gets full details when it matches searchText and isDetail is on,
                        // or when it is the only result.
                        if ((HskStringHelper.isMatch(
                                word.word,
                                searchText
                            ) && isDetail) || wordList.size == 1
                        ) {
                            // Type 0 is TYPE_LABEL. analyticWord then appends this word's kind
                            // rows, meaning rows and footer straight after the label.
                            dataList.add(DataWord(word, type = 0, word = word, tagDisplayDict = 0))
                            analyticWord(word)
                        } else {
                            // Type 1 is TYPE_SIMPLE. Its tagDisplayDict of −1 keeps it from ever
                            // being force-hidden.
                            dataList.add(DataWord(word, type = 1, word = word, tagDisplayDict = -1))
                        }
                    }
                    if (wordList.isNotEmpty()) {
                        // Added only for a non-empty list, as the final row. It carries the first
                        // word only because DataWord needs one. addData inserts its rows at the
                        // index of the last row, which keeps this loading row at the end.
                        dataList.add(DataWord(0, TYPE_LOADING, wordList.first(), tagDisplayDict = -1))
                    }
                    notifyDataSetChanged()
                }
            },
            doneTask = {
                notifyDataSetChanged()
                onAnalyticsFished()
                coroutineHelper?.execute(
                    workTask = {
                        // Add the details of each shown word after its label
                        for (word in wordList) {
                            // The search is redone for each word, so the label index accounts for
                            // rows already inserted for earlier words.
                            val labelIndex = dataList.indexOfFirst { it.type == TYPE_LABEL && it.word == word }
                            if (labelIndex >= 0) {
                                // Passes a copy that ends at this word's label. analyticWordDetail
                                // replays this word's kind and meaning rows into the copy, so the
                                // copy's lastIndex keeps pointing at the matching place in the
                                // adapter list. New rows are inserted there.
                                analyticWordDetail(word, dataList.subList(0, labelIndex + 1).toMutableList(), false)
                            }
                        }
                    }
                )
            }
        )
    }

    /**
     * Resets the word's state, builds its headword span, and appends its kind and meaning rows and
     * a footer to dataList. It does not add examples or related words; replaceData's second pass
     * adds those.
     */
    private fun analyticWord(word: Word) {
        word.apply {
            // Favorite status is looked up from WordReviewDB on every rebuild.
            isFavorite = WordReviewDB.isFavorite(this.word)
            tagDictState.clear()
            // Six slots, all starting at −1 (unused). Slot 0 is the show-all switch read by
            // isForceHide. Slots 1 to 3 are the content sections chosen below, slot 4 is synonyms
            // and antonyms, and slot 5 is word family, related words and tenses.
            tagDictState.addAll(mutableListOf(-1, -1, -1, -1, -1, -1))
            var pronunciation = ""
            // Stays empty unless getPronounceElements calls back with a value.
            getPronounceElements { pronounce, _ -> pronunciation = pronounce }
            // With a pronunciation and isEnVi true, the headword gets the pronunciation added
            // through addPinyin. Otherwise only the searchText match is highlighted.
            wordSetter = if (pronunciation.isNotEmpty() && isEnVi == true)
                HskStringHelper.addPinyin(
                this@apply.word,
                pronunciation,
                searchText,
                ContextCompat.getColor(context, R.color.colorTypeWord),
                true
            )
            else
                HskStringHelper.highlight(
                    this@apply.word,
                    searchText,
                    ContextCompat.getColor(context, R.color.colorTypeWord)
                )

            // model content
            contents.forEach {
                // Picks the tagDictState slot for this content: 3 for field major, 2 for phrases,
                // and 1 for any other field, including null.
                val position = when (it.field) {
                    "major" -> 3
                    "phrases" -> 2
                    else -> 1
                }
                if (!it.kind.isNullOrEmpty()) {
                    // Number of means past the first three. Five means give 2, two means give −1,
                    // and null means give 0.
                    val collapsedCount = (it.means?.size ?: 3) - 3
                    dataList.add(
                        DataWord(
                            EntryData(it, collapsedCount),
                            TYPE_KIND,
                            this,
                            position
                        )
                    )
                    // Only contents with a kind mark their slot. Major and phrases get 0, which is
                    // hidden unless slot 0 says show-all. Other fields get 1, which is visible.
                    when (it.field) {
                        "major" -> {
                            tagDictState[3] = 0
                        }
                        "phrases" -> {
                            tagDictState[2] = 0
                        }
                        else -> {
                            tagDictState[1] = 1
                        }
                    }
                }

                val means = it.means ?: arrayListOf()
                // model mean
                for ((index, mean) in means.withIndex()) {
                    val meanText = mean.mean ?: ""
                    // Normalises spacing around semicolons. For example, "ir ;andar;  caminar"
                    // becomes "ir; andar; caminar".
                    val text = Regex("[ ]*;[ ]*").replace(meanText, "; ").trim()
                    val explain = text + if (!mean.explain.isNullOrEmpty()) " ${mean.explain}" else ""
                    mean.meanSetter = HskStringHelper.hightLightClickable(explain, searchText, ContextCompat.getColor(context, R.color.colorTypeWord))
                    // Only means under field major get a collapsed state here (the first three
                    // shown); means in other fields keep whatever show value they already had.
                    if (it.field == "major") {
                        mean.show = index < 3
                    }
                    // The first list element tells the meaning holder whether the content had a
                    // field; the second is the word's isEnVi, with true as default.
                    dataList.add(
                        DataWord(
                            EntryData(mean, mutableListOf(!it.field.isNullOrEmpty(), isEnVi ?: true)),
                            TYPE_WORD_MEAN,
                            this,
                            position
                        )
                    )
                }
            }
            // model footer
            dataList.add(DataWord(this, TYPE_WORD_FOOTER, this, -1))
        }
    }

    /**
     * Appends a word's detail rows to the given list: kinds, meanings and their examples, collapse
     * rows, synonyms, antonyms, word family, related words, tenses and a footer. With
     * isIgnoreAddToOriginal false, each example and related row is also inserted into the
     * adapter's dataList at the list's lastIndex, which relies on the list mirroring the adapter's
     * layout for this word. With true, only the given list grows, and the caller inserts it.
     */
    suspend fun analyticWordDetail(
        word: Word,
        dataList: MutableList<DataWord>,
        isIgnoreAddToOriginal: Boolean
    ) {
        // An IndexOutOfBoundsException anywhere below ends this word's detail building without
        // propagating; rows added before it stay in place.
        try {
            word.apply {
                // In the addData path analyticWord has not run for this word, so the headword span
                // is built here instead.
                if (isIgnoreAddToOriginal) {
                    var pronunciation = ""
                    getPronounceElements { pronounce, _ -> pronunciation = pronounce }
                    wordSetter = if (pronunciation.isNotEmpty() && this.isEnVi == true)
                        HskStringHelper.addPinyin(
                            this@apply.word,
                            pronunciation,
                            searchText,
                            ContextCompat.getColor(context, R.color.colorTypeWord),
                            true
                        )
                    else
                        HskStringHelper.highlight(
                            this@apply.word,
                            searchText,
                            ContextCompat.getColor(context, R.color.colorTypeWord)
                        )
                }

                // Loads the tags into the word. The notify that follows targets the list's last
                // index, which in the replaceData path is this word's label row.
                WordTagsHelper.getWordTags(context, this@apply.word) { tags -> this@apply.tags = tags }
                withContext(Dispatchers.Main) { notifyItemChanged(dataList.lastIndex) }

                // model content
                contents.forEach {
                    val position = when (it.field) {
                        "major" -> 3
                        "phrases" -> 2
                        else -> 1
                    }
                    // Kind and meaning rows go only into the given list. In the replaceData path
                    // analyticWord already put the same rows into the adapter list, so they are
                    // replayed here only to keep lastIndex aligned.
                    if (!it.kind.isNullOrEmpty()) {
                        val collapsedCount = (it.means?.size ?: 3) - 3
                        dataList.add(
                            DataWord(
                                EntryData(it, collapsedCount),
                                TYPE_KIND,
                                this,
                                position
                            )
                        )
                    }

                    // model mean
                    val means = it.means ?: arrayListOf()
                    for ((index, mean) in means.withIndex()) {
                        // Meaning spans and major-field show flags are built here only in the
                        // addData path; in the replaceData path analyticWord set them earlier.
                        if (isIgnoreAddToOriginal) {
                            val meanText = mean.mean ?: ""
                            val text = Regex("[ ]*;[ ]*").replace(meanText, "; ").trim()
                            val explain = text + if (!mean.explain.isNullOrEmpty()) " ${mean.explain}" else ""
                            mean.meanSetter = HskStringHelper.hightLightClickable(explain, searchText, ContextCompat.getColor(context, R.color.colorTypeWord))
                            if (it.field == "major") {
                                mean.show = index < 3
                            }
                        }
                        dataList.add(
                            DataWord(
                                EntryData(mean, mutableListOf(!it.field.isNullOrEmpty(), isEnVi ?: true)),
                                TYPE_WORD_MEAN,
                                this,
                                position
                            )
                        )
                        // Example ids collected from this meaning; they are fetched through
                        // getExampleHelper once the inline examples are added.
                        val pinnedIds = arrayListOf<Int>()
                        var countExample = 0
                        var isFirstShown = false
                        val examples = mean.examples ?: arrayListOf()
                        for ((i, example) in examples.withIndex()) {
                            // A Double entry is treated as an example id. Any other entry is
                            // serialised back to JSON and parsed as an Example.
                            if (example is Double) {
                                pinnedIds.add(example.toInt())
                            } else {
                                try {
                                    // An entry that fails to parse throws JsonSyntaxException and
                                    // is skipped without being counted.
                                    val exampleElement = Gson().fromJson(
                                        Gson().toJson(example),
                                        Example::class.java
                                    )
                                    exampleElement.m = getM(exampleElement)
                                    exampleElement.convertSpannable(
                                        searchText,
                                        stringCallback,
                                        ContextCompat.getColor(context, R.color.colorTypeWord)
                                    )
                                    // Only the first inline example (i == 0) starts shown.
                                    dataList.add(
                                        DataWord(
                                            EntryData(i == 0, exampleElement),
                                            TYPE_WORD_EXAMPLE,
                                            this,
                                            position
                                        )
                                    )
                                    // The row is mirrored into the adapter list at the same
                                    // position, but only when that index is within range and the
                                    // adapter list holds more than one row.
                                    if (!isIgnoreAddToOriginal && this@TuVungAdapter.dataList.size > dataList.lastIndex && this@TuVungAdapter.dataList.size > 1) {
                                        this@TuVungAdapter.dataList.add(
                                            dataList.lastIndex,
                                            DataWord(
                                                EntryData(i == 0, exampleElement),
                                                TYPE_WORD_EXAMPLE,
                                                this,
                                                position
                                            )
                                        )
                                    }
                                    countExample++
                                    if (i == 0) isFirstShown = true
                                } catch (e: JsonSyntaxException) {
                                }
                            }
                        }
                        // Without a helper, or when no ids match, this is an empty list.
                        val extraExample = getExampleHelper?.getExampleByIDs(
                            GetExampleHelper.TABLE_EXAMPLE,
                            pinnedIds
                        )?.toMutableList() ?: mutableListOf()
                        // When no examples were found by id and the word has exactly one content,
                        // up to three examples matching searchText are added instead.
                        if (extraExample.isEmpty() && this.contents.size == 1) {
                            // No examples by id: search examples for the searched text
                            val extraExamples = getExampleHelper?.searchExampleForTabWord(
                                searchText = searchText,
                                limit = 3,
                                isEnVi = isEnVi ?: true
                            )
                            extraExample.addAll(extraExamples ?: listOf())
                        }
                        extraExample.forEachIndexed { index, example ->
                            example.m = getM(example)
                            example.convertSpannable(
                                searchText,
                                stringCallback,
                                ContextCompat.getColor(context, R.color.colorTypeWord)
                            )
                            // The first extra example starts shown only if no inline example was
                            // shown first.
                            dataList.add(
                                DataWord(
                                    EntryData(index == 0 && !isFirstShown, example),
                                    TYPE_WORD_EXAMPLE,
                                    this,
                                    position
                                )
                            )
                            if (!isIgnoreAddToOriginal && this@TuVungAdapter.dataList.size > dataList.lastIndex && this@TuVungAdapter.dataList.size > 1) {
                                this@TuVungAdapter.dataList.add(
                                    dataList.lastIndex,
                                    DataWord(
                                        EntryData(index == 0 && !isFirstShown, example),
                                        TYPE_WORD_EXAMPLE,
                                        this,
                                        position
                                    )
                                )
                            }
                            countExample++
                        }
                        // A collapse row is added only when there are at least two examples. Its
                        // count is the number of examples that can be hidden, so three examples
                        // give 2.
                        if (countExample > 1) {
                            dataList.add(DataWord(EntryData(countExample-1, false), TYPE_COLLAPSED_EXAMPLE, this, position))
                            if (!isIgnoreAddToOriginal) {
                                this@TuVungAdapter.dataList.add(dataList.lastIndex, DataWord(EntryData(countExample-1, false), TYPE_COLLAPSED_EXAMPLE, this, position))
                                // Counts the mirrored collapse row too, so the range notify below
                                // covers it.
                                countExample++
                            }
                        }

                        if (countExample > 0 && !isIgnoreAddToOriginal) withContext(Dispatchers.Main){
                            // The range ends at the copy's last row. Example: mean at 10, three
                            // examples at 11 to 13 and a collapse row at 14 give countExample 4,
                            // so rows 11 to 14 are reported inserted.
                            notifyItemRangeInserted(dataList.lastIndex - countExample + 1, countExample)
                        }
                    }
                }

                // Counts the related rows mirrored into the adapter list; they are notified as one
                // range near the end.
                var countTask = 0
                // model snym
                snymWord?.forEach { snym ->
                    val synonyms = arrayListOf<String>()
                    val antonyms = arrayListOf<String>()
                    val contents = snym.content ?: arrayListOf()
                    contents.forEach { content ->
                        val synoElements = content.syno?.toString()?.replace("\\[|\\]".toRegex(), "")
                        if (!synoElements.isNullOrEmpty())
                            synonyms.add(synoElements)
                        val antoElements = content.anto?.toString()?.replace("\\[|\\]".toRegex(), "")
                        if (!antoElements.isNullOrEmpty())
                            antonyms.add(antoElements)
                    }
                    if (synonyms.isNotEmpty() || antonyms.isNotEmpty()) {
                        // Any synonym or antonym text marks slot 4 as present but hidden (0).
                        tagDictState[4] = 0
                    }
                    // model synonyms
                    if (synonyms.isNotEmpty()) {
                        // The last argument is the number of rows past the first two that the
                        // label can hide. Five synonyms give 3.
                        val icEx = SnymLabelViewHolder.SnymLabel(snym.kind, false, synonyms.size - 2)
                        dataList.add(
                            DataWord(
                                EntryData(R.string.synonym, icEx),
                                TYPE_WORD_SNYM_LABEL,
                                this,
                                4
                            )
                        )
                        if (!isIgnoreAddToOriginal) {
                            this@TuVungAdapter.dataList.add(
                                dataList.lastIndex,
                                DataWord(
                                    EntryData(R.string.synonym, icEx),
                                    TYPE_WORD_SNYM_LABEL,
                                    this,
                                    4
                                )
                            )
                            countTask++
                        }
                        var syno = ""
                        for ((index, value) in synonyms.withIndex()) {
                            val snymContent = HskStringHelper.hightLightClickable(value, searchText, ContextCompat.getColor(context, R.color.colorTypeWord))
                            syno += "$value, "
                            // The middle flag is true for synonym rows, false for antonym rows and
                            // null for related-word rows. Only the first two rows start shown.
                            val content = WordSnymContentViewHolder.SnymContent(snymContent, true, index < 2)
                            dataList.add(
                                DataWord(
                                    content,
                                    TYPE_WORD_SNYM_CONTENT,
                                    this,
                                    4
                                )
                            )
                            if (!isIgnoreAddToOriginal) {
                                this@TuVungAdapter.dataList.add(
                                    dataList.lastIndex,
                                    DataWord(
                                        content,
                                        TYPE_WORD_SNYM_CONTENT,
                                        this,
                                        4
                                    )
                                )
                                countTask++
                            }
                        }
                        // Filled in after the loop with every synonym joined by ", ", including a
                        // trailing separator. The label already holds this same object.
                        icEx.textRead = syno
                    }

                    // model antonyms
                    if (antonyms.isNotEmpty()) {
                        // A null kind becomes an empty string here, unlike the synonym label
                        // above.
                        val icEx = SnymLabelViewHolder.SnymLabel(snym.kind ?: "", false, antonyms.size - 2)
                        dataList.add(
                            DataWord(
                                EntryData(R.string.antonym, icEx),
                                TYPE_WORD_SNYM_LABEL,
                                this,
                                4
                            )
                        )
                        if (!isIgnoreAddToOriginal) {
                            this@TuVungAdapter.dataList.add(
                                dataList.lastIndex,
                                DataWord(
                                    EntryData(R.string.antonym, icEx),
                                    TYPE_WORD_SNYM_LABEL,
                                    this,
                                    4
                                )
                            )
                            countTask++
                        }
                        var anto = ""
                        for ((index, value) in antonyms.withIndex()) {
                            val snymContent = HskStringHelper.hightLightClickable(value, searchText, ContextCompat.getColor(context, R.color.colorTypeWord))
                            anto += "$value, "
                            // Antonym rows use the same two-shown rule as synonyms, with the flag
                            // set to false.
                            val content = WordSnymContentViewHolder.SnymContent(snymContent, false, index < 2)
                            dataList.add(
                                DataWord(
                                    content,
                                    TYPE_WORD_SNYM_CONTENT,
                                    this,
                                    4
                                )
                            )
                            if (!isIgnoreAddToOriginal) {
                                this@TuVungAdapter.dataList.add(
                                    dataList.lastIndex,
                                    DataWord(
                                        content,
                                        TYPE_WORD_SNYM_CONTENT,
                                        this,
                                        4
                                    )
                                )
                                countTask++
                            }
                        }
                        icEx.textRead = anto
                    }
                }

                // model word family
                wordFamily?.let { wordFamily ->
                    if (wordFamily.isNotEmpty()) {
                        // Counts only entries with a kind, so three such entries give 1 hidden
                        // row.
                        val collapsedCount = wordFamily.filter { !it.kind.isNullOrEmpty() }.size - 2
                        val icEx = SnymLabelViewHolder.SnymLabel("", false, collapsedCount)
                        // The word-family label and slot 5 are set only if at least one entry has
                        // a kind. Entries with only a field get their own related-word label
                        // below.
                        if (checkHasFamily(wordFamily)) {
                            tagDictState[5] = 0
                            dataList.add(
                                DataWord(
                                    EntryData(R.string.word_family, icEx),
                                    TYPE_WORD_SNYM_LABEL,
                                    this,
                                    5
                                )
                            )
                            if (!isIgnoreAddToOriginal) {
                                this@TuVungAdapter.dataList.add(
                                    dataList.lastIndex,
                                    DataWord(
                                        EntryData(R.string.word_family, icEx),
                                        TYPE_WORD_SNYM_LABEL,
                                        this,
                                        5
                                    )
                                )
                                countTask++
                            }
                        }
                        var family = ""
                        for ((index, value) in wordFamily.withIndex()) {
                            if (!value.kind.isNullOrEmpty()) {
                                val colorPinyin = HskStringHelper.getColorHexa(context, R.color.colorTextGrayConstrant)
                                var phrases = ""
                                // When pronounce pairs up one-to-one with content, each line is
                                // content followed by its pronunciation in grey, and lines are
                                // joined by <br>. For example, two contents give "a [pa]<br>b
                                // [pb]".
                                if (!value.pronounce.isNullOrEmpty() && value.pronounce!!.size == value.content.size) {
                                    for (i in 0 until value.content.size) {
                                        phrases += if (phrases.isEmpty()) "" else "<br>"
                                        phrases += value.content[i].toString() + " <font color=\"$colorPinyin\">[" + value.pronounce!![i] + "]</font>"
                                    }
                                } else {
                                    // Without a matching pronunciation list, the contents are
                                    // shown as one bracket-free string.
                                    phrases = value.content.toString().replace("\\[|\\]".toRegex(), "")
                                }
                                family += "${value.content.toString().replace("\\[|\\]".toRegex(), "")}, "
                                val spanVi = HskStringHelper.highLightClickableHtml(phrases, null, searchText, ContextCompat.getColor(context, R.color.colorTypeWord))
                                // The show flag uses the entry's position in the whole family
                                // list, so skipped entries without a kind still use up positions.
                                val wordFamily = WordFamilyContentViewHolder.WordFamily(spanVi, value.kind, index < 2)
                                dataList.add(DataWord(wordFamily, TYPE_WORD_FAMILY_CONTENT, this, 5))
                                if (!isIgnoreAddToOriginal) {
                                    this@TuVungAdapter.dataList.add(
                                        dataList.lastIndex,
                                        DataWord(wordFamily, TYPE_WORD_FAMILY_CONTENT, this, 5))
                                    countTask++
                                }
                            } else if (!value.field.isNullOrEmpty()) {
                                // An entry with no kind but a field gets its own related-word
                                // label, followed by one content row that is always shown.
                                tagDictState[5] = 0
                                val icExFirstLast = SnymLabelViewHolder.SnymLabel("", false, 0)
                                dataList.add(
                                    DataWord(
                                        EntryData(R.string.related_word, icExFirstLast),
                                        TYPE_WORD_SNYM_LABEL,
                                        this,
                                        5
                                    )
                                )
                                if (!isIgnoreAddToOriginal) {
                                    this@TuVungAdapter.dataList.add(
                                        dataList.lastIndex,
                                        DataWord(
                                            EntryData(R.string.related_word, icExFirstLast),
                                            TYPE_WORD_SNYM_LABEL,
                                            this,
                                            5
                                        )
                                    )
                                    countTask++
                                }
                                // The label reads out the bracket-free content of this single
                                // entry.
                                icExFirstLast.textRead = value.content.toString().replace("\\[|\\]".toRegex(), "")
                                val snymContent = HskStringHelper.hightLightClickable(value.content.toString().replace("\\[|\\]".toRegex(), ""), searchText, ContextCompat.getColor(context, R.color.colorTypeWord))
                                val content = WordSnymContentViewHolder.SnymContent(snymContent, null, true)
                                dataList.add(
                                    DataWord(
                                        content,
                                        TYPE_WORD_SNYM_CONTENT,
                                        this,
                                        5
                                    )
                                )
                                if (!isIgnoreAddToOriginal) {
                                    this@TuVungAdapter.dataList.add(
                                        dataList.lastIndex,
                                        DataWord(
                                            content,
                                            TYPE_WORD_SNYM_CONTENT,
                                            this,
                                            5
                                        )
                                    )
                                    countTask++
                                }
                            }
                        }
                        icEx.textRead = family
                    }
                }
                // A conjugation map adds a tense label with one row per entry. It also marks slot
                // 5 present.
                conjugation?.let {
                    val icExFirstLast = SnymLabelViewHolder.SnymLabel("", false, 0)
                    tagDictState[5] = 0
                    dataList.add(
                        DataWord(
                            EntryData(R.string.tense, icExFirstLast),
                            TYPE_WORD_SNYM_LABEL,
                            this,
                            5
                        )
                    )
                    if (!isIgnoreAddToOriginal) {
                        this@TuVungAdapter.dataList.add(
                            dataList.lastIndex,
                            DataWord(
                                EntryData(R.string.tense, icExFirstLast),
                                TYPE_WORD_SNYM_LABEL,
                                this,
                                5
                            )
                        )
                        countTask++
                    }
                    var conjugationRead = ""
                    for ((key, value) in it.entries) {
                        val colorPinyin = HskStringHelper.getColorHexa(context, R.color.colorTextGrayConstrant)
                        conjugationRead += if (conjugationRead.isEmpty()) "" else ", "
                        // Each entry's map is read for "w" (the text spoken and shown) and "p"
                        // (shown in grey brackets after it).
                        conjugationRead += value["w"]
                        val phrases = value["w"] + " <font color=\"$colorPinyin\">[" + value["p"] + "]</font>"
                        val spanVi = HskStringHelper.highLightClickableHtml(
                            phrases,
                            null,
                            searchText,
                            ContextCompat.getColor(context, R.color.colorTypeWord)
                        )
                        // The four listed keys are replaced by English labels; any other key is
                        // shown as it is.
                        var dataKey = key
                        when (dataKey) {
                            "httd" -> dataKey = "Continuous"
                            "htht" -> dataKey = "Past participle"
                            "htd" -> dataKey = "Present"
                            "qkd" -> dataKey = "Past"
                        }
                        // Conjugation rows are always shown and pass an extra colour.
                        val wordFamily = WordFamilyContentViewHolder.WordFamily(
                            spanVi,
                            dataKey,
                            true,
                            HskStringHelper.getColorHexa(context, R.color.colorPrimaryIcon)
                        )
                        dataList.add(
                            DataWord(
                                wordFamily,
                                TYPE_WORD_FAMILY_CONTENT,
                                this,
                                5
                            )
                        )
                        if (!isIgnoreAddToOriginal) {
                            this@TuVungAdapter.dataList.add(
                                dataList.lastIndex,
                                DataWord(
                                    wordFamily,
                                    TYPE_WORD_FAMILY_CONTENT,
                                    this,
                                    5
                                )
                            )
                            countTask++
                        }
                    }
                    icExFirstLast.textRead = conjugationRead
                }

                // calculator show tags
                val hasTagExist = tagDictState.filter { tag -> tag != -1 }.size > 1

                // hasTagExist needs more than one slot other than −1. When it holds, slot 0
                // becomes 0 if slot 1 is 1 (so sections are filtered), and 1 otherwise (so all are
                // shown). Example: [-1, 1, -1, 0, -1, -1] sets slot 0 to 0.
                for (tag in tagDictState) {
                    if (tag != -1 && hasTagExist) {
                        tagDictState[0] =  if (tagDictState[1] == 1) 0 else 1
                        break
                    }
                }
                // From here on the word allows the tag display.
                this.canShowTag = true

                if (!hasTagExist) {
                    // With at most one section present, filtering is turned off. Example: [-1, -1,
                    // -1, 0, -1, -1] becomes [1, -1, -1, -1, -1, -1], so no row of this word is
                    // force-hidden.
                    tagDictState[0] = 1
                    for (index in 1 until tagDictState.size)
                        tagDictState[index] = -1
                    withContext(Dispatchers.Main) { notifyDataSetChanged() }
                } else {
                    // Every label row in the given list is refreshed. The mirrored related rows
                    // are then reported as one range ending at the list's last index.
                    dataList.forEachIndexed { index, data ->
                        if (data.type == 0) {
                            withContext(Dispatchers.Main) { notifyItemChanged(index) }
                        }
                    }
                    if (countTask > 0) withContext(Dispatchers.Main){
                        notifyItemRangeInserted(dataList.lastIndex - countTask + 1, countTask)
                    }
                }

                // model footer
                dataList.add(DataWord(this, TYPE_WORD_FOOTER, this, tagDisplayDict = -1))
            }
        } catch (e: IndexOutOfBoundsException) {
        }
    }

    /**
     * True when at least one entry has a non-empty kind; an empty list gives false.
     */
    private fun checkHasFamily(array: List<WordFamily>): Boolean {
        var hasFamily = false
        array.forEach {
            if (!it.kind.isNullOrEmpty())
                hasFamily = true
        }
        return hasFamily
    }

    /**
     * Appends the rows for another page of words. All rows, including full details, are built in a
     * separate list after a 200 ms delay and are inserted into dataList in one step. onDone runs
     * after the view has been notified.
     */
    fun addData(wordList: MutableList<Word>, onDone: () -> Unit) {
        // The index of the current last row, captured before any work starts. The new rows go in
        // front of it, which keeps the loading row at the end. An empty list gives −1 here.
        val lastIndex = this.dataList.lastIndex
        val dataList = mutableListOf<DataWord>()

        coroutineHelper?.execute(
            workTask = {
                delay(200)
                this@TuVungAdapter.wordList.addAll(wordList)
                for (word in wordList) {
                    // Same rule as replaceData; the one-word case is judged on this page's size,
                    // not on the total.
                    if ((HskStringHelper.isMatch(
                            word.word,
                            searchText
                        ) && isDetail) || wordList.size == 1
                    ) {
                        dataList.add(DataWord(word, type = 0, word = word, tagDisplayDict = 0))
                        word.isFavorite = WordReviewDB.isFavorite(word.word)
                        word.tagDictState.clear()
                        word.tagDictState.addAll(mutableListOf(-1, -1, -1, -1, -1, -1))
                        // analyticWord is not used here, so favorite status and the six-slot tag
                        // state are reset inline. The details go into the separate list only.
                        analyticWordDetail(word, dataList, isIgnoreAddToOriginal = true)
                    } else {
                        dataList.add(DataWord(word, type = 1, word = word, tagDisplayDict = -1))
                    }
                }
                this@TuVungAdapter.dataList.addAll(lastIndex, dataList)
            },
            doneTask = {
                notifyItemRangeInserted(lastIndex, dataList.size)
                onDone()
            }
        )
    }

    /**
     * Does nothing when the value is unchanged; otherwise only the last row, the loading row when
     * present, is refreshed.
     */
    fun isShowLoadMore(isShow: Boolean) {
        if (canLoadMore == isShow) return
        this.canLoadMore = isShow
        notifyItemChanged(dataList.lastIndex)
    }

    /**
     * Matching ignores case and surrounding spaces. Only the first matching word is updated, and
     * the whole list is refreshed even when nothing matched.
     */
    fun setFavorite(word: String, favorite: Boolean) {
        for ((index, mWord) in wordList.withIndex()) {
            if (mWord.word.lowercase(Locale.ROOT)
                    .trim() == word.lowercase(Locale.ROOT).trim()
            ) {
                this.wordList[index].isFavorite = favorite
                break
            }
        }
        notifyDataSetChanged()
    }

    /**
     * View type ids. TYPE_LABEL (0) and TYPE_SIMPLE (1) are the literal types used in replaceData
     * and addData. The values need only be distinct, since onCreateViewHolder and getItemViewType
     * compare them directly.
     */
    companion object {
        private const val TYPE_LABEL = 0
        private const val TYPE_SIMPLE = 1
        private const val TYPE_LOADING = 2
        private const val TYPE_KIND = 3
        private const val TYPE_WORD_MEAN = 4
        private const val TYPE_WORD_EXAMPLE = 5
        private const val TYPE_COLLAPSED_EXAMPLE = 14
        private const val TYPE_WORD_FOOTER = 9
        private const val TYPE_WORD_SNYM_LABEL = 11
        private const val TYPE_WORD_SNYM_CONTENT = 12
        private const val TYPE_WORD_FAMILY_CONTENT = 13
        private const val TYPE_WORD_AUTO_TRANSLATION = 10
        private const val TYPE_EMPTY = 15
    }
}
