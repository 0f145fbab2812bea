/*
 * Runs a four-tab dictionary search screen: a ViewPager of vocabulary, sentence, grammar and image
 * child fragments fed by an activity-scoped SearchViewModel. Queries come from the activity's
 * SearchView, from fragment arguments (a selected text, or a note query with a target page), from
 * tapped suggestions, from the edit dialog or from the speech dialog, and each one passes through
 * setTextForSearchView. That method puts the text into the SearchView and records it on
 * stackQuery. The back icon and EVENT_BACK_STACK_HOME pop that stack and resubmit the previous
 * query, or hand control to a DetailFragmentCallback host. onViewCreated runs the setup steps in a
 * fixed order, so the stack, pager and view model exist before any argument-driven search starts.
 */
package com.belmevex.easyspanish.fragment.dictionary

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.activity.DetailActivity
import com.belmevex.easyspanish.activity.MainActivity
import com.belmevex.easyspanish.adapter.MyPagerAdapter
import com.belmevex.easyspanish.adapter.SuggestAdapter
import com.belmevex.easyspanish.camera.CaptureActivity
import com.belmevex.easyspanish.database.HistoryDatabase
import com.belmevex.easyspanish.fragment.BaseFragment
import com.belmevex.easyspanish.fragment.SimpleEditTextDF
import com.belmevex.easyspanish.listener.DetailFragmentCallback
import com.belmevex.easyspanish.listener.StringCallback
import com.belmevex.easyspanish.util.app.BottomSheetHelper
import com.belmevex.easyspanish.util.app.EventState
import com.belmevex.easyspanish.util.ui.AnimationHelper
import com.belmevex.easyspanish.viewmodel.SearchViewModel
import com.google.android.material.tabs.TabLayout
import java.util.Stack

class DictionaryFragment : BaseFragment(), View.OnClickListener {

    private var searchViewModel: SearchViewModel? = null
    /**
     * History of submitted queries, with an empty-string sentinel at the bottom, so a size above
     * one means there is a previous query to return to.
     */
    var stackQuery: Stack<String> = Stack()
    /**
     * A non-null noteQuery switches on note mode, which shows a label in place of the SearchView
     * and changes how back behaves; noteType is the page index that note searches open on.
     */
    private var noteQuery: String? = null
    private var noteType: Int? = null
    private var langCodeQuery: String? = null
    private var textSelection: String? = null
    private var detailFragmentCallback: DetailFragmentCallback? = null

    /**
     * Each child page is created once and kept here, so this fragment can call it directly; its
     * index in the pager follows the addFragment order in setupViewPager (0 vocabulary up to 3
     * image).
     */
    private val tuVungFragment = TuVungFragment()
    private val mauCauFragment = MauCauFragment()
    private val nguPhapFragment = NguPhapFragment()
    private val hinhAnhFragment = HinhAnhFragment()
    private var search_view: SearchView? = null

    /**
     * The database is opened again in setupViewModel and closed in onDestroy.
     */
    private var historyDatabase: HistoryDatabase? = null
    internal var height = 0
    private var currentLanguageCode = "en"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getString with a "" default returns "" when QUERY is absent, so a missing or empty query
        // leaves noteQuery and noteType null.
        if (arguments != null) {
            if (arguments?.getString("QUERY", "") != "") {
                noteQuery = arguments?.getString("QUERY", "")
                noteType = arguments?.getInt("TYPE", 0)
            }
            textSelection = arguments?.getString("TEXT_SELECTION")
            // Bundle.getString with a default also returns that default when the stored value is
            // null, which happens when newInstance got a query and type but no lang.
            langCodeQuery = arguments?.getString(
                "LANG", preferenceHelper.currentLanguageCode
            ) ?: preferenceHelper.currentLanguageCode
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dictionary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentLanguageCode = preferenceHelper?.currentLanguageCode ?: "en"
        // search_view is borrowed from MainActivity only; in other hosts it stays null and every
        // search_view call in this class does nothing.
        if (activity is MainActivity) {
            search_view = (activity as MainActivity).searchView
        }
        // The stack is reset before any search below can push to it.
        refreshStack()
        setupViews()
        setupViewPager()
        setupViewModel()
        // A selected text takes priority over a note query when both arguments are present.
        if (!textSelection.isNullOrEmpty()) {
            setTextForSearchView(textSelection!!)
        } else if (noteQuery != null && noteType != null) {
            showNoteTitle()
            jumpToPage(noteType!!, noteQuery!!, true)
        }
    }

    /**
     * If want to search again, keep state like page, query,..
     * call [searchViewModel].searchText = newQuery
     */
    fun setTextForSearchView(text: String, submit: Boolean = false) {
        // Returns quietly when the view is not created or has already been destroyed.
        if (view?.findViewById<ViewPager>(R.id.vp_content) == null) return
        // The pattern "\\r" is the two characters backslash and r, not a carriage return, so only
        // that literal sequence is removed.
        val js = text.replace("\\r", "")
        if (activity is MainActivity) {
            (activity as MainActivity).searchView.setQuery(js, submit)
        }
        // In note mode the SearchView is hidden by showNoteTitle, so the label is where the query
        // is shown.
        if (noteQuery != null) {
            requireView().findViewById<TextView>(R.id.tv_note_label).text = js
        }
        pushToStack(js)
    }


    private fun setupViewModel() {
        // Scoping the view model to the activity shares one instance with everything else in that
        // activity; with no activity, searchViewModel stays null and every later call is skipped.
        activity?.let {
            searchViewModel = ViewModelProvider(it)[SearchViewModel::class.java]
        } ?: return

        // On each query change, only the page currently shown gets a loading placeholder, and
        // speech is stopped on the two text pages.
        searchViewModel?.setQueryChangeListener(object : StringCallback {
            override fun execute(query: String) {
                // Show placeholder when user search
                showAllLoadingPlaceHolder()
                turnOffSpeakText()
            }
        })

        // If there is result
        // Else there is no result
        searchViewModel?.wordSuggestResult?.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) {
                // If no result condition: If result count = 0
                view?.findViewById<RecyclerView>(R.id.rvSuggest)?.visibility = View.GONE
                view?.findViewById<CoordinatorLayout>(R.id.content)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tv_note_label)?.text =
                    searchViewModel?.searchText ?: ""
            } else {
                view?.findViewById<RecyclerView>(R.id.rvSuggest)?.visibility = View.VISIBLE
                view?.findViewById<CoordinatorLayout>(R.id.content)?.visibility = View.GONE
                val context = context ?: return@observe
                view?.findViewById<RecyclerView>(R.id.rvSuggest)?.adapter =
                    SuggestAdapter(context,
                        it,
                        searchViewModel?.searchText ?: "",
                        object : StringCallback {
                            override fun execute(query: String) {
                                // searchText is set before the text is pushed and submitted, so
                                // the view model and the stack both hold the tapped suggestion.
                                searchViewModel?.searchText = query
                                setTextForSearchView(query, true)
                            }
                        })
            }
        }

        activity?.run {
            if (this is MainActivity && searchView != null) {
                searchViewModel?.observeSearchView(searchView)
            }
        }

        searchViewModel?.observeTextView(
            requireView().findViewById(R.id.tv_note_label), langCodeQuery
        )

        // Any earlier instance is closed before the new one is made, so recreating the view does
        // not leave a database open.
        historyDatabase?.closeDB()
        historyDatabase = HistoryDatabase(requireContext())
    }

    private fun setupSearchView() {
        // Returning false lets the SearchView carry out its default close behaviour.
        search_view?.setOnCloseListener {
            false
        }
    }

    private fun setupViews() {
        requireView().findViewById<ImageView>(R.id.iv_edit).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        requireView().findViewById<View>(R.id.bt_back).setOnClickListener(this)
        setupSearchView()
    }

    private fun setupViewPager() {

        requireView().findViewById<TabLayout>(R.id.tab_layout)
            .setupWithViewPager(requireView().findViewById(R.id.vp_content))

        val adapter = MyPagerAdapter(requireContext(), childFragmentManager)

        // On every selection all tabs are reset to their unselected title, then the selected tab
        // gets its selected title, and an interval ad may be shown.
        requireView().findViewById<TabLayout>(R.id.tab_layout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val tabCount =
                        requireView().findViewById<TabLayout>(R.id.tab_layout).tabCount
                    for (i in 0 until tabCount) {
                        val t = requireView().findViewById<TabLayout>(R.id.tab_layout)
                            .getTabAt(i)
                        t?.text = adapter.getPageTitleString(
                            i, false
                        )
                    }
                    tab?.text = adapter.getPageTitleString(
                        requireView().findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition,
                        true
                    )
                    adsInterval?.showIntervalAds()
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

            })

        adapter.addFragment(tuVungFragment, resources.getString(R.string.vocabulary))
        adapter.addFragment(mauCauFragment, resources.getString(R.string.sentence))
        adapter.addFragment(nguPhapFragment, resources.getString(R.string.grammar))
        adapter.addFragment(hinhAnhFragment, resources.getString(R.string.image))


        requireView().findViewById<ViewPager>(R.id.vp_content).adapter = adapter
        // A limit of 5 is above the four pages, so every page stays alive and the direct calls on
        // non-visible child fragments reach live fragments.
        requireView().findViewById<ViewPager>(R.id.vp_content).offscreenPageLimit = 5

    }

    private fun showAllLoadingPlaceHolder() {
        if (!isSafe()) return
        // Indices 0 to 3 match the addFragment order; any other index does nothing.
        when (requireView().findViewById<ViewPager>(R.id.vp_content).currentItem) {
            0 -> {
                tuVungFragment.showLoadingPlaceHolder()
            }
            1 -> {
                mauCauFragment.showLoadingPlaceHolder()
            }
            2 -> {
                nguPhapFragment.showLoadingPlaceHolder()
            }
            3 -> {
                hinhAnhFragment.showLoadingPlaceHolder()
            }
        }
    }

    /**
     * Call when we want to search again (Set text)
     * For search text, use
     * [setTextForSearchView]
     */
    fun jumpToPage(
        page: Int, searchText: String?, submit: Boolean = false
    ) {
        if (view?.findViewById<ViewPager>(R.id.vp_content) == null) return
        // A null searchText only switches the page without starting a search.
        view?.findViewById<ViewPager>(R.id.vp_content)?.currentItem = page
        if (searchText != null) setTextForSearchView(searchText, submit)
    }

    private fun turnOffSpeakText() {
        // The grammar and image pages are not told to stop speaking.
        tuVungFragment.turnOffSpeakText()
        mauCauFragment.turnOffSpeakText()
    }

    companion object {
        fun newInstance(
            query: String? = null, type: Int? = null, lang: String? = null,
            textSelection: String? = null, lookupWhenCopy: Boolean = true
        ): DictionaryFragment {
            return DictionaryFragment().apply {
                val args = Bundle()
                // QUERY, TYPE and LANG are written only when both query and type are given;
                // otherwise onCreate stays out of note mode.
                if (query != null && type != null) {
                    args.putString("QUERY", query)
                    args.putInt("TYPE", type)
                    args.putString("LANG", lang)
                }
                if (textSelection != null) {
                    args.putString("TEXT_SELECTION", textSelection)
                }
                args.putBoolean("LOOKUP_COPY", lookupWhenCopy)
                arguments = args
            }
        }

        const val DETAIL_REQUEST_CODE = 91
    }

    private fun refreshStack() {
        stackQuery.clear()
        // The empty sentinel means popping back to the bottom of the stack is the same as an empty
        // query.
        stackQuery.push("")
        hideBackArrow()
    }

    fun pushToStack(text: String) {
        // Example: after refreshStack the stack is [""]; pushing "hola" gives ["", "hola"] and
        // shows the back arrow; pushing "hola" again changes nothing because it equals the top.
        if (stackQuery.isEmpty()) stackQuery.push("")
        if (text != stackQuery.peek()) stackQuery.push(text)
        if (stackQuery.size > 1) showBackArrow()
    }

    override fun onClick(v: View) {
        // The action runs in the animation callback at a 0.92 scale, so isSafe is checked there
        // rather than at the time of the click.
        AnimationHelper.ScaleAnimation(v, {
            if (!isSafe()) return@ScaleAnimation
            when (v.id) {

                R.id.iv_edit -> {
                    val editText = SimpleEditTextDF.newInstance()
                    val ss = SpannableString(getString(R.string.search))
                    editText.setDialogTitle(ss)
                    editText.setDoneClickListener {
                        // The edited text opens the note's page and is submitted straight away.
                        jumpToPage(noteType!!, it, true)
                        true
                    }
                    // The dialog opens filled with the view model's current search text, or empty
                    // when there is none.
                    editText.setEditText(searchViewModel?.searchText ?: "")
                    editText.show(childFragmentManager, editText.tag)
                    return@ScaleAnimation
                }

                R.id.imgBack -> {
                    // In note mode with a host callback, a stack of at most ["", first query]
                    // hands back to the host instead of popping.
                    if (noteQuery != null && detailFragmentCallback != null && stackQuery.size <= 2) {
                        detailFragmentCallback?.backStack()
                        return@ScaleAnimation
                    }

                    if (stackQuery.isEmpty()) return@ScaleAnimation
                    // Example: ["", "a", "b"] pops to ["", "a"] and resubmits "a"; a second back
                    // from there pops to [""] and hides the arrow.
                    stackQuery.pop()
                    if (stackQuery.isEmpty()) return@ScaleAnimation
                    search_view?.setQuery(stackQuery.peek(), true)
                    search_view?.clearFocus()

                    if (noteQuery != null) {
                        requireView().findViewById<TextView>(R.id.tv_note_label).text =
                            stackQuery.peek()
                    }
                    if (stackQuery.size <= 1) hideBackArrow()
                }

                R.id.bt_back -> {
                    // Only a DetailActivity host is finished; in other hosts this button does
                    // nothing.
                    if (activity is DetailActivity) {
                        (activity as DetailActivity).finish()
                    }
                }
            }
        }, .92f)
    }

    private fun openCamera() {
        if (context == null) return
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // A detached fragment returns without starting the camera or asking for permission.
            val intent = Intent(activity ?: return, CaptureActivity::class.java)
            startActivity(intent)
        } else {
            ActivityCompat.requestPermissions(
                activity ?: return, arrayOf(Manifest.permission.CAMERA), 1
            )
        }
    }

    private fun openSpeechDialog() {
        if (context == null) return
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            try {
                // Recognised speech is written into the SearchView without submitting it.
                BottomSheetHelper.showSpeechDialogFragment(requireContext()) { res: String ->
                    // Result of speech dialog
                    setTextForSearchView(res)
                }
            } catch (e: SecurityException) {
            }
        } else {
            // Without the microphone permission, the permission is requested and no dialog is
            // shown.
            ActivityCompat.requestPermissions(
                activity ?: return, arrayOf(Manifest.permission.RECORD_AUDIO), 8120
            )
        }
    }

    private fun checkIfExistDB(dbName: String): Boolean {
        val dB = requireContext().getDatabasePath(dbName)
        if (!dB.exists()) return false
        val fileSize = dB.length()
        return fileSize / (1024 * 1024) > 100
    }

    private fun showNoteTitle() {
        // Note mode shows the toolbar, label and edit icon, and hides the SearchView, which
        // belongs to the activity.
        requireView().findViewById<TextView>(R.id.tv_note_label).visibility = View.VISIBLE
        requireView().findViewById<Toolbar>(R.id.tool_bar).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_edit).visibility = View.VISIBLE
        if (search_view != null) {
            search_view!!.visibility = View.GONE
        }
    }

    override fun onAttach(context: Context) {
        // The cast gives null when the host does not implement DetailFragmentCallback, which turns
        // off the hand-back path on back.
        detailFragmentCallback = activity as? DetailFragmentCallback
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        detailFragmentCallback = null
    }

    override fun onEventBus(event: EventState) {
        super.onEventBus(event)
        when (event) {
            EventState.EVENT_BACK_STACK_HOME -> {
                // The same stack pop as the back icon, except that an empty stack is checked
                // before the host hand-back.
                if (stackQuery.isEmpty()) return
                if (noteQuery != null && detailFragmentCallback != null && stackQuery.size <= 2) {
                    detailFragmentCallback?.backStack()
                    return
                }
                stackQuery.pop()
                if (stackQuery.isEmpty()) return
                search_view?.setQuery(stackQuery.peek(), true)
                search_view?.clearFocus()

                if (noteQuery != null) {
                    requireView().findViewById<TextView>(R.id.tv_note_label).text =
                        stackQuery.peek()
                }
                if (stackQuery.size <= 1) hideBackArrow()
            }
            EventState.EVENT_CLICK_CAMERA -> {
                openCamera()
            }
            EventState.EVENT_CLICK_SPEECH -> {
                openSpeechDialog()
            }
            EventState.EVENT_SEARCHING_MODE -> {
                // Asks the view model to run its current search again.
                searchViewModel?.searchAgain()
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        // Closes the database opened in setupViewModel.
        historyDatabase?.closeDB()
        super.onDestroy()
    }

    private fun hideBackArrow() {
    }

    private fun showBackArrow() {
    }
}
