/*
 * Shows the vocabulary found for the dictionary search, fed by the search view model's word
 * results. setUpAdapter builds the adapter with an example helper bound to the current offline
 * database name. When a result arrives and that name has changed, the adapter is rebuilt, and each
 * rebuild first shuts down the old adapter's speech. Tapped words go to the parent
 * DictionaryFragment's search box. The voice picker opens as a bottom sheet, and flashcard
 * favorite events update the adapter.
 */
package com.belmevex.easyspanish.fragment.dictionary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.adapter.dictionnary.TuVungAdapter
import com.belmevex.easyspanish.base.BaseHomeFragment
import com.belmevex.easyspanish.database.dictionary.utils.GetExampleHelper
import com.belmevex.easyspanish.listener.StringCallback
import com.belmevex.easyspanish.listener.StringSpeakTextHelperCallback
import com.belmevex.easyspanish.util.CoroutineHelper
import com.belmevex.easyspanish.util.SpeakTextHelper
import com.belmevex.easyspanish.util.app.BottomSheetHelper
import com.belmevex.easyspanish.util.eventbus.EventBusState
import com.belmevex.easyspanish.util.eventbus.EventFavoriteHelper
import com.belmevex.easyspanish.viewmodel.SearchViewModel

/**
 * The vocabulary page: the words found for the query, the matching ones in full, the first one read aloud when
 * auto speak is on. Examples come from the offline dictionary chosen when the words arrive.
 */
class TuVungFragment : BaseHomeFragment() {
    private var tuVungAdapter: TuVungAdapter? = null
    /**
     * The offline database the current adapter was built for. It stays "" until setUpAdapter first
     * runs, and each non-empty result compares against it.
     */
    private var offlineDbName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleHint(getString(R.string.vocabulary))
        setDescHint(getString(R.string.hint_dictionary))
        setType("w")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_ngu_phap, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycler_view = view.findViewById(R.id.recycler_view)
        recycler_view?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // With no item animator, replaceData swaps rows without animation.
        recycler_view?.itemAnimator = null
        setUpAdapter()
        showHintPlaceHolder()
        searchViewModel?.wordResult?.observe(viewLifecycleOwner) { words ->
            when {
                words == null -> showHintPlaceHolder()
                words.isEmpty() -> showNoResultPlaceHolder()
                else -> {
                    // If the offline database has changed since the adapter was built, a new
                    // adapter is built first. The replaceData below then reaches an adapter whose
                    // GetExampleHelper uses the current database.
                    if (offlineDbName != SearchViewModel.offlineDbName(requireContext())) setUpAdapter()
                    // Only the first word is spoken. The list is non-empty in this branch, so
                    // first() cannot throw.
                    if (preferenceHelper.isAutoSpeakWhenSearch) tuVungAdapter?.speakTextHelper?.speakText(words.first().word, null)
                    tuVungAdapter?.searchText = searchViewModel?.searchText ?: ""
                    tuVungAdapter?.replaceData(words.toMutableList())
                    showHidePlaceHolder(false)
                }
            }
        }
    }

    /**
     * Reads the current database name before building, so that offlineDbName always matches the
     * adapter in use. The old adapter is dropped, so its speech is shut down. The new adapter
     * receives no words here and is filled by the next result. Its last flag is true only when
     * searchingMode is 0, and its trailing lambda scrolls the list back to the top.
     */
    private fun setUpAdapter() {
        val context = requireContext()
        offlineDbName = SearchViewModel.offlineDbName(context)
        tuVungAdapter?.shutDownSpeak()
        tuVungAdapter = TuVungAdapter(
            context, textCallback, selectVoiceCallback, null,
            GetExampleHelper(context, offlineDbName), CoroutineHelper(this),
            preferenceHelper.searchingMode == 0
        ) { recycler_view?.scrollToPosition(0) }
        recycler_view?.adapter = tuVungAdapter
    }

    fun turnOffSpeakText() {
        tuVungAdapter?.turnOffSpeakText()
    }

    override fun onFavoriteEvent(event: EventFavoriteHelper) {
        super.onFavoriteEvent(event)
        // Only flashcard favorite changes that carry a word reach the adapter. The null check is
        // what lets the !! below hold.
        if (event.stateChange == EventBusState.FAVORITE_FLASHCARD && event.word != null) {
            tuVungAdapter?.setFavorite(event.word!!, event.isFavorite)
        }
    }

    override fun onDestroyView() {
        tuVungAdapter?.shutDownSpeak()
        super.onDestroyView()
    }

    private val selectVoiceCallback = object : StringSpeakTextHelperCallback {
        override fun execute(text: String, speakTextHelper: SpeakTextHelper) {
            // Passes the text, the preferences and the speaker handed over by the adapter to the
            // voice picker sheet.
            BottomSheetHelper.showSelectVoice(context, text, preferenceHelper, speakTextHelper)
        }
    }

    private val textCallback: StringCallback = object : StringCallback {
        override fun execute(word: String) {
            (parentFragment as? DictionaryFragment)?.setTextForSearchView(word)
        }
    }
}
