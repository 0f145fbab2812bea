/*
 * Shows grammar search results from the shared SearchViewModel as a paged vertical list.
 * onViewCreated builds the RecyclerView and GrammarAdapter, then observes grammarResult. Each page
 * that arrives either replaces the list for a new query or is appended, and it advances the
 * helper's offset. Reaching the end of the list clears allowLoadmore, marks the query as not new
 * and requests the next page; the observer turns allowLoadmore back on only when a full page
 * arrives. Text tapped in an item goes to a parent DictionaryFragment's search view.
 */
package com.belmevex.easyspanish.fragment.dictionary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.adapter.dictionnary.GrammarAdapter
import com.belmevex.easyspanish.base.BaseHomeFragment
import com.belmevex.easyspanish.listener.StringCallback
import com.belmevex.easyspanish.model.offline_dictionary.Grammar
import com.belmevex.easyspanish.util.CoroutineHelper
import com.belmevex.easyspanish.util.app.ApplicationUtils
import com.belmevex.easyspanish.util.app.EventState
import com.belmevex.easyspanish.util.eventbus.EventBusState
import com.belmevex.easyspanish.util.eventbus.EventFavoriteHelper
import com.belmevex.easyspanish.viewmodel.SearchViewModel

class NguPhapFragment: BaseHomeFragment() {
    companion object {
        fun newInstance(): NguPhapFragment {
            val fragment = NguPhapFragment()
            return fragment
        }
    }
    private var grammarAdapter: GrammarAdapter? = null
    /**
     * Read through the adapter so it matches the rows on screen. Before the adapter exists it
     * yields a new empty list, and its size of 0 keeps the load-more check false.
     */
    private val listGrammar: MutableList<Grammar> get() = grammarAdapter?.listGrammar ?: mutableListOf()
    /**
     * Stops overlapping page requests: it is cleared when a request is sent and recomputed from
     * each result.
     */
    private var allowLoadmore = true
    private var coroutineHelper: CoroutineHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleHint(getString(R.string.tra_cuu_ngu_phap))
        setDescHint(getString(R.string.hint_ngu_phap))
        setType("g")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ngu_phap, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycler_view = view.findViewById(R.id.recycler_view)

        // Must be created before initUI, because setAdapter passes it to GrammarAdapter; reversing
        // these steps would hand the adapter null.
        coroutineHelper = CoroutineHelper(this)

        initUI()

        showHintPlaceHolder()

        // Bound to the view's lifecycle owner, so the observer is removed when the view is
        // destroyed and added again on the next onViewCreated.
        searchViewModel?.let { vm ->
            vm.grammarResult?.observe(viewLifecycleOwner, onGrammarSearchResult)
        }
    }

    private fun initUI() {
        setupRecyclerView()
        setAdapter()

        recycler_view?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                ApplicationUtils.hideSoftKeyboard(activity)

                // kiểm tra danh sách, nếu cuộn đến cuối thì tải thêm ngữ pháp
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Load-more is considered only once at least one full page is listed, so a short
                // first result never triggers a second request.
                if (allowLoadmore && listGrammar.size >= SearchViewModel.DEFAULT_LIMIT) {
                    // A position equal to the list size is one past the last grammar index, so
                    // this matches only when a row after the grammar items is fully visible.
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == listGrammar.size) {
                        allowLoadmore = false
                        grammarAdapter?.isShowLoadMore(true)
                        // Marking the query as not new makes the observer append the next page
                        // instead of replacing the list.
                        searchViewModel?.getGrammarHelper?.isNewQuery = false
                        searchViewModel?.searchGrammar()
                    }
                }
            }
        })
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        recycler_view?.layoutManager = linearLayoutManager
        recycler_view?.setHasFixedSize(true)
        recycler_view?.itemAnimator = null
    }

    private fun setAdapter() {
        grammarAdapter = GrammarAdapter(activity as AppCompatActivity, coroutineHelper, textCallback)
        recycler_view?.adapter = grammarAdapter ?: return
    }

    private val onGrammarSearchResult = Observer<List<Grammar>?> {
        // A null result restores the hint. An empty result shows the no-result placeholder only
        // for a new query, so an empty follow-up page leaves the existing list in place.
        if (it == null) {
            showHintPlaceHolder()
        } else if (it.isEmpty()) {
            if (searchViewModel!!.getGrammarHelper.isNewQuery){
                showNoResultPlaceHolder()
            }
        } else {
            grammarAdapter?.searchText = searchViewModel!!.searchText

            if (searchViewModel?.getGrammarHelper?.isNewQuery == true){
                grammarAdapter?.replaceData(it)
                // Jumps back to the top, because replaced data would otherwise keep the scroll
                // position of the previous query.
                view?.findViewById<RecyclerView>(R.id.recycler_view)!!.layoutManager?.scrollToPosition(0)
            } else grammarAdapter?.addData(it)

            showHidePlaceHolder(false)
            // The offset grows by the rows received. For example, offset 0 plus a page of 5 gives
            // 5, so the offset counts every row loaded for the current query.
            searchViewModel!!.getGrammarHelper.offset += it.size
        }
        // A null or empty page, or one shorter than DEFAULT_LIMIT, ends paging and hides the
        // load-more row. Only a full page re-enables it.
        allowLoadmore = !(it == null || it.isEmpty() || it.size < SearchViewModel.DEFAULT_LIMIT)
        grammarAdapter?.isShowLoadMore(allowLoadmore)
    }

    override fun onEventBus(state: EventState) {
        if (state == EventState.LOGIN || state == EventState.LOGOUT || state == EventState.EVENT_REFRESH_SEARCH) {
            grammarAdapter?.notifyDataSetChanged()
        }
    }

    override fun onFavoriteEvent(event: EventFavoriteHelper) {
        super.onFavoriteEvent(event)
        // event.word is checked for null here so the non-null assertion below holds.
        if (event.stateChange == EventBusState.FAVORITE_FLASHCARD && event.word != null) {
            grammarAdapter?.setFavorite(event.word!!, event.isFavorite)
        }
    }

    private val stringCallback: StringCallback = object : StringCallback {
        override fun execute(word: String) {}
    }

    /**
     * Taps are forwarded only when the parent is a DictionaryFragment; otherwise they are ignored.
     */
    private val textCallback: StringCallback = object : StringCallback {
        override fun execute(word: String) {
            val fragment = parentFragment
            if (fragment is DictionaryFragment) {
                fragment.setTextForSearchView(word)
            }
        }
    }
}
