/*
 * Shows the example sentences for the current dictionary search in a list, fed by the search view
 * model's example results. Each result replaces the adapter's rows, while null and empty results
 * switch to placeholders. A word tapped in an example goes back to the parent DictionaryFragment's
 * search box. The adapter's speech is shut down together with the view.
 */
package com.belmevex.easyspanish.fragment.dictionary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.adapter.dictionnary.ExampleAdapter
import com.belmevex.easyspanish.base.BaseHomeFragment
import com.belmevex.easyspanish.listener.StringCallback

/** The sentence page: the examples holding the query. */
class MauCauFragment : BaseHomeFragment() {
    private var exampleAdapter: ExampleAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleHint(getString(R.string.sentence))
        setDescHint(getString(R.string.hint_dictionary))
        setType("e")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_ngu_phap, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycler_view = view.findViewById(R.id.recycler_view)
        recycler_view?.layoutManager = LinearLayoutManager(context)
        // The adapter starts with no rows and gets them only through the observer below.
        // textCallback is declared further down, but Kotlin runs property initializers during
        // construction, so it is already set when this runs.
        exampleAdapter = ExampleAdapter(requireContext(), mutableListOf(), textCallback)
        recycler_view?.adapter = exampleAdapter
        // The hint stays until the first result arrives.
        showHintPlaceHolder()
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. A null
        // result means no search has been made yet, so the hint shows. An empty list means the
        // search found nothing.
        searchViewModel?.exampleResult?.observe(viewLifecycleOwner) { examples ->
            when {
                examples == null -> showHintPlaceHolder()
                examples.isEmpty() -> showNoResultPlaceHolder()
                else -> {
                    // Set before replaceData so that the rows it binds see the current query. A
                    // null search text becomes "".
                    exampleAdapter?.searchText = searchViewModel?.searchText ?: ""
                    exampleAdapter?.replaceData(examples.toMutableList())
                    showHidePlaceHolder(false)
                }
            }
        }
    }

    fun turnOffSpeakText() {
        exampleAdapter?.turnOffSpeakText()
    }

    override fun onDestroyView() {
        // A new adapter is made on the next onViewCreated, so this one's speech is shut down with
        // the view.
        exampleAdapter?.shutDownSpeak()
        super.onDestroyView()
    }

    /**
     * The as? cast gives null when the parent is not a DictionaryFragment, and the tapped word is
     * then dropped.
     */
    private val textCallback: StringCallback = object : StringCallback {
        override fun execute(word: String) {
            (parentFragment as? DictionaryFragment)?.setTextForSearchView(word)
        }
    }
}
