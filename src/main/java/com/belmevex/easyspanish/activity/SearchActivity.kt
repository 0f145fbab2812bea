/*
 * Runs the news search screen, where typing fetches word suggestions in the background and
 * submitting runs a news search through NewsViewModel. Results come back through LiveData and
 * become either the news list or one of several placeholders. The RecyclerView is shared, so the
 * adapter switches between SuggestAdapter while typing and NewsAdapter after a result arrives. Two
 * handler threads, built before the adapter, mark rows as seen and load translation counts. The
 * isSubmit and oldQuery fields link the search box to the easy/difficult buttons, pull-to-refresh
 * and the history sheet, so those only repeat a search that was actually submitted.
 */
package com.belmevex.easyspanish.activity

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.belmevex.easyspanish.R
import com.belmevex.easyspanish.adapter.NewsAdapter
import com.belmevex.easyspanish.adapter.NewsAdapter.NewsViewHolder
import com.belmevex.easyspanish.adapter.SuggestAdapter
import com.belmevex.easyspanish.base.BaseActivity
import com.belmevex.easyspanish.database.EasyNewsDB
import com.belmevex.easyspanish.fragment.ActionsSheetDF
import com.belmevex.easyspanish.fragment.HistoryBSDF
import com.belmevex.easyspanish.fragment.NewsFragment
import com.belmevex.easyspanish.google.admob.AdsBanner
import com.belmevex.easyspanish.google.admob.AdsHelper
import com.belmevex.easyspanish.google.admob.AdsInterval
import com.belmevex.easyspanish.google.admob.AdsReward
import com.belmevex.easyspanish.google.admob.BannerEvent
import com.belmevex.easyspanish.listener.StringCallback
import com.belmevex.easyspanish.model.favorite_history.HistoryWord
import com.belmevex.easyspanish.model.news.News
import com.belmevex.easyspanish.model.news.SeenNewsItem
import com.belmevex.easyspanish.util.app.ApplicationUtils
import com.belmevex.easyspanish.util.app.DateHelper
import com.belmevex.easyspanish.util.app.NetworkHelper
import com.belmevex.easyspanish.util.eventbus.EventBusState
import com.belmevex.easyspanish.util.eventbus.EventSettingsHelper
import com.belmevex.easyspanish.util.language.QuickSuggest
import com.belmevex.easyspanish.util.news.HandlerThreadCheckSeen
import com.belmevex.easyspanish.util.news.HandlerThreadGetNumTranslate
import com.belmevex.easyspanish.util.word.GetSuggestHelper
import com.belmevex.easyspanish.viewmodel.NewsViewModel
import com.google.gson.Gson
import com.raizlabs.android.dbflow.config.FlowManager
import kotlinx.android.synthetic.main.activity_search.*

import java.sql.Date

class SearchActivity : BaseActivity(), SearchView.OnQueryTextListener,
    MenuItem.OnActionExpandListener, BannerEvent,
    View.OnClickListener {

    /**
     * Picks the type passed to searchNews and to the opened article: true sends TYPE_NORMAL, false
     * sends TPE_EASY.
     */
    private var isDifficult = false
    private var isRefresh = false
    /**
     * Set true on submit and false on each accepted text change, so the level buttons and
     * pull-to-refresh only repeat a search after a submit, not while suggestions are showing.
     */
    private var isSubmit = false
    /**
     * colorTextBtnSelected serves as both the selected text color and the fill of the unselected
     * tab drawables. colorTextBtnUnselected serves as both the unselected text color and their
     * stroke.
     */
    private var colorTextBtnUnselected: Int = 0
    private var colorTextBtnSelected: Int = 0
    /**
     * Four separate mutated drawables: the left and right unselected shapes, and the left and
     * right selected shapes tinted colorPrimaryIcon. Each stays null if the resource is not a
     * GradientDrawable, which then clears that button's background.
     */
    private var drawableLeft: GradientDrawable? = null
    private var drawableRight: GradientDrawable? = null
    private var drawableLeftSelected: GradientDrawable? = null
    private var drawableRightSelected: Drawable? = null
    private var newsViewModel: NewsViewModel? = null
    private var newsAdapter: NewsAdapter? = null
    private var getSuggestHelper: GetSuggestHelper? = null
    private var mHandlerCheckSeen: HandlerThreadCheckSeen<NewsViewHolder>? = null
    private var mHandlerGetNumTrans: HandlerThreadGetNumTranslate<NewsAdapter>? = null

    /**
     * The function type returns Void?, so the lambda must end with null.
     */
    private val itemLongClickCallback: (News, Int) -> Void? = { item, _ ->
        showActionsSheetDF(item)
        null
    }

    /**
     * Destructures the first component of News as idParent. It opens the article at the current
     * level, then records the item as seen at the clicked position.
     */
    private val itemClickCallback: (News, Int) -> Void? = { (idParent), position ->
        NewsFragment.intentNewsActivity(
            this, idParent,
            isDifficult, null, adsReward
        )
        setSeenNews(idParent, position)
        null
    }

    /**
     * override function
     */
    //*------------------------------------------------------------------------------------------*/
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters: the ViewModel observer is attached first, then isDifficult is read from
        // the intent, and only then does initUi choose which level button is selected.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        setupViewModel()
        dataFromIntent()
        initUi()

        // adsInterval, adsBanner and adsReward come from BaseActivity. adsReward must be set here
        // because the item click callbacks pass it when opening an article.
        adsInterval = AdsInterval(this)
        adsBanner = AdsBanner(this, lifecycle)
        adsBanner.createBanner(findViewById(R.id.adView), false)
        adsReward = AdsReward(this)
    }

    /**
     * implements listeners
     */
    //*------------------------------------------------------------------------------------------*/
    override fun onQueryTextSubmit(query: String): Boolean {
        // Pending seen checks and translation lookups for the old list are dropped, and any
        // running suggestion task is cancelled so a late suggestion list cannot replace the search
        // results.
        mHandlerCheckSeen?.clearQueue()
        mHandlerGetNumTrans?.clearQueue()
        if (getSuggestHelper != null && getSuggestHelper?.isCancelled == false)
            getSuggestHelper?.cancel(true)
        addHistory(query)
        isSubmit = true

        searchCount++
        if (searchCount % 10 == 5) {
            adsInterval?.showIntervalAds()
        }

        // doSearch returns false once a request is sent, which lets SearchView run its default
        // submit handling. It returns true when a placeholder was shown instead.
        return doSearch(query)
    }

    /**
     * Holds the last accepted text. Setting it before setQuery lets programmatic query changes
     * skip the suggestion fetch.
     */
    var oldQuery: String = ""
    override fun onQueryTextChange(newText: String): Boolean {
        // Trimming with it <= ' ' strips spaces and control characters. For example, "hola " after
        // "hola" counts as unchanged and starts no new suggestion task.
        if (newText.trim { it <= ' ' } == oldQuery.trim { it <= ' ' }) return false
        // A blank box cancels any running suggestion task and shows the keyword hint, but it does
        // not update oldQuery.
        if (newText.trim { it <= ' ' }.isEmpty()) {
            if (getSuggestHelper != null && getSuggestHelper?.isCancelled == false)
                getSuggestHelper?.cancel(true)
            showEnterKeywordPlaceholder()
            return false
        }
        isSubmit = false
        oldQuery = newText

        return getSuggest(newText.trim { it <= ' ' })
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

    /**
     * Collapsing the search action item closes the whole screen.
     */
    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        finish()
        return false
    }

    /**
     * The queues are cleared before quit so no queued work reaches views or an adapter after the
     * activity is destroyed.
     */
    override fun onDestroy() {
        mHandlerCheckSeen?.clearQueue()
        mHandlerCheckSeen?.quit()
        mHandlerGetNumTrans?.clearQueue()
        mHandlerGetNumTrans?.quit()
        super.onDestroy()
        QuickSuggest.clearJaEnText()
    }

    /**
     * mutate() gives each drawable its own state, so setColor and setStroke here do not change
     * other users of tab_left_bg or tab_right_bg. Each resource is loaded twice so the selected
     * and unselected shapes stay independent.
     */
    override fun setupTheme() {
        colorTextBtnUnselected = ContextCompat.getColor(this, R.color.colorTextDefault)
        colorTextBtnSelected = ContextCompat.getColor(this, R.color.colorTextDefaultNight)

        val drawableLeftP = ContextCompat.getDrawable(this, R.drawable.tab_left_bg)?.mutate()
        if (drawableLeftP is GradientDrawable) {
            drawableLeftP.setColor(ContextCompat.getColor(this, R.color.colorPrimaryIcon))
            drawableLeftSelected = drawableLeftP
        }

        val drawableRightP = ContextCompat.getDrawable(this, R.drawable.tab_right_bg)?.mutate()
        if (drawableRightP is GradientDrawable) {
            drawableRightP.setColor(ContextCompat.getColor(this, R.color.colorPrimaryIcon))
            drawableRightSelected = drawableRightP
        }

        val drawableLeftUt = ContextCompat.getDrawable(this, R.drawable.tab_left_bg)?.mutate()
        if (drawableLeftUt != null && drawableLeftUt is GradientDrawable) {
            drawableLeft = drawableLeftUt
        }

        val drawableRightUt = ContextCompat.getDrawable(this, R.drawable.tab_right_bg)?.mutate()
        if (drawableRightUt is GradientDrawable) {
            drawableRight = drawableRightUt
        }

        drawableLeft?.setColor(colorTextBtnSelected)
        drawableRight?.setColor(colorTextBtnSelected)

        // The stroke width is in pixels, so the outline stays 1px on every density.
        drawableLeft?.setStroke(1, colorTextBtnUnselected)
        drawableRight?.setStroke(1, colorTextBtnUnselected)

        // The search view is wired here, so any later call to setupTheme also re-registers the
        // query listener.
        setupSearchView()
    }

    private fun setupSearchView() {
        search_view.setOnQueryTextListener(this)
        val searchSrcText: TextView =
            search_view.findViewById(androidx.appcompat.R.id.search_src_text)
        searchSrcText.setTextColor(ContextCompat.getColor(this, R.color.colorTextWhiteConstant))
        search_view.requestFocusFromTouch()
        // Returning true consumes the close event, so SearchView skips its default
        // clear-and-dismiss behavior and only the keyboard is hidden.
        search_view.setOnCloseListener {
            ApplicationUtils.hideKeyboardFrom(this, searchSrcText)
            true
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.imgBack -> {
                onBackPressed()
            }
            R.id.imgHistory -> {
                showHistorySheet()
            }
            // Switching levels repeats the submitted query at the new level. Before a submit, it
            // only changes the button styles.
            R.id.btn_easy -> {
                setEasySelect()
                if (search_view != null && isSubmit) doSearch(search_view?.query.toString())
            }
            R.id.btn_difficult -> {
                setDifficultSelect()
                if (search_view != null && isSubmit) doSearch(search_view?.query.toString())
            }
        }
    }

    private fun setDifficultSelect() {
        btn_easy?.setBackgroundDrawable(drawableLeft)
        btn_easy?.setTextColor(colorTextBtnUnselected)
        btn_difficult?.setBackgroundDrawable(drawableRightSelected)
        btn_difficult?.setTextColor(colorTextBtnSelected)
        isDifficult = true
    }

    private fun setEasySelect() {
        btn_easy?.setBackgroundDrawable(drawableLeftSelected)
        btn_easy?.setTextColor(colorTextBtnSelected)
        btn_difficult?.setBackgroundDrawable(drawableRight)
        btn_difficult?.setTextColor(colorTextBtnUnselected)
        isDifficult = false
    }


    /**
     * update ui
     */
    //*------------------------------------------------------------------------------------------*/
    private fun setupViewModel() {
        // The observer is tied to this activity's lifecycle, so results are only delivered while
        // it is started and stop after destroy.
        newsViewModel = NewsViewModel.newInstance(this)
        newsViewModel?.newsListLiveData?.observe(this, Observer { newsList ->
            onNewsListResponse(newsList)
        })
    }

    /**
     * Any response stops the refresh spinner. A null list shows the error placeholder, an empty
     * list shows the no-result placeholder, and anything else is copied into a new ArrayList for
     * the adapter.
     */
    private fun onNewsListResponse(newsList: List<News>?) {
        swipe_refresh?.isRefreshing = false

        if (newsList != null) {
            if (newsList.isEmpty()) showNoResultPlaceholder()
            else {
                showHidePlaceHolder(false)
                createAndSetAdapter(ArrayList(newsList))
            }

        } else showErrorPlaceHolder()
    }

    private fun dataFromIntent() {
        intent?.apply {
            isDifficult = getBooleanExtra("isDifficult", false)
        }
    }

    /**
     * setupTheme must run before setEasySelect or setDifficultSelect, because those read the
     * drawables it creates.
     */
    private fun initUi() {
        setupTheme()
        // Pulling down only repeats a submitted query. Otherwise the spinner is stopped at once.
        swipe_refresh?.setOnRefreshListener {
            if (isSubmit) {
                isRefresh = true
                if (search_view != null) doSearch(search_view?.query.toString())
            } else {
                swipe_refresh?.isRefreshing = false
            }
        }

        showEnterKeywordPlaceholder()
        setupRecyclerView()

        if (isDifficult) setDifficultSelect()
        else setEasySelect()

        btn_easy.setOnClickListener(this)
        btn_difficult.setOnClickListener(this)
        imgBack.setOnClickListener(this)
        imgHistory.setOnClickListener(this)
    }

    /**
     * The handler threads are created first because the adapter is given mHandlerCheckSeen. The
     * adapter is not attached here, since createAndSetAdapter attaches it on each result.
     */
    private fun setupRecyclerView() {
        setupHandlerCheckSeen()
        setupHandlerGetNumTrans()
        newsAdapter = NewsAdapter(
            applicationContext,
            mHandlerCheckSeen,
            itemClickCallback,
            itemLongClickCallback
        )
        rv?.setHasFixedSize(true)
    }

    private fun showHistorySheet() {
        val bsdf = HistoryBSDF()
        // oldQuery is set to the trimmed word before setQuery, so the text change is skipped. The
        // submit flag true then routes through onQueryTextSubmit, which adds the word to history
        // again.
        bsdf.setHistoryItemCallback { item ->
            if (search_view != null) {
                oldQuery = item.word.trim { it <= ' ' }
                search_view?.setQuery(item.word.trim { it <= ' ' }, true)
                search_view?.clearFocus()
                // Dismissing is skipped once the activity is finishing or destroyed.
                if (!isFinishing && !isDestroyed) bsdf.dismiss()
            }
        }
        // Articles opened from the history sheet always pass true for the difficulty flag,
        // whatever level is selected here.
        bsdf.setItemNewsCallback { news, _ ->
            NewsFragment.intentNewsActivity(
                this@SearchActivity,
                news.component1(), true, null, adsReward
            )
        }
        bsdf.show(supportFragmentManager, bsdf.tag)
    }

    private fun doSearch(query: String): Boolean {
        // Premium users can search without a network. Everyone else gets the no-connection
        // placeholder and no request.
        if (!NetworkHelper.isNetWork(applicationContext) && !preferenceHelper.userData.isUserPremium()) {
            showNoConnectPlaceholder()
            return true
        }
        if (query.trim { it <= ' ' }.isEmpty()) {
            showEnterKeywordPlaceholder()
            return true
        } else newsViewModel?.searchNews(
            query,
            if (isDifficult) NewsViewModel.TYPE_NORMAL else NewsViewModel.TPE_EASY,
            1,
            10
        )
        return false
    }

    private fun addHistory(word: String) {
        val historyWord = HistoryWord()
        historyWord.word = word
        historyWord.date = DateHelper.date2String(null)
        EasyNewsDB.saveHistoryWord(historyWord)
    }

    /**
     * The adapter is reattached every time because getSuggest may have swapped in a
     * SuggestAdapter. Translation counts are queued for the new list and later applied through
     * updateNumTranslate.
     */
    private fun createAndSetAdapter(newsResponse: ArrayList<News>) {
        newsAdapter ?: return
        rv.adapter = newsAdapter
        newsAdapter?.replaceData(newsResponse)
        newsAdapter?.hideLoadMore()
        mHandlerGetNumTrans?.queueNumberTranslate(newsAdapter, newsResponse)
    }

    private fun showNoResultPlaceholder() {
        place_holder_iv?.setImageResource(R.drawable.missing_article)
        place_holder_tv?.text = this.getString(R.string.loading_search_emmty)
        showHidePlaceHolder(true)
    }

    private fun showEnterKeywordPlaceholder() {
        place_holder_iv?.setImageResource(R.drawable.van)
        place_holder_tv?.text = this.getString(R.string.search_ex)
        showHidePlaceHolder(true)
    }

    private fun showLoadingPlaceholder() {
        place_holder_iv?.setImageResource(R.drawable.antenna)
        place_holder_tv?.text = this.getString(R.string.loading)
        showHidePlaceHolder(true)
    }

    private fun showErrorPlaceHolder() {
        place_holder_iv?.setImageResource(R.drawable.missing_article)
        place_holder_tv?.text = this.getString(R.string.loading_search_error)
        showHidePlaceHolder(true)
    }

    private fun showNoConnectPlaceholder() {
        place_holder_iv?.setImageResource(R.drawable.missing_article)
        place_holder_tv?.text = getString(R.string.no_connection)
        showHidePlaceHolder(true)
    }

    /**
     * The placeholder and the list are never visible together.
     */
    private fun showHidePlaceHolder(isShowPlaceHolder: Boolean) {
        place_holder?.visibility = if (isShowPlaceHolder) View.VISIBLE else View.GONE
        rv?.visibility = if (isShowPlaceHolder) View.GONE else View.VISIBLE
    }

    private fun showActionsSheetDF(news: News) {
        // The news item is passed to the sheet as a Gson JSON string together with the current
        // level.
        ActionsSheetDF.newInstance(true, Gson().toJson(news), isDifficult)
            .show(supportFragmentManager, "actions_sheet")
    }

    /**
     * The seen record is stored with the current time as a java.sql.Date. Only a holder currently
     * bound at that position is updated, because findViewHolderForAdapterPosition returns null for
     * off-screen rows.
     */
    private fun setSeenNews(id: String, position: Int) {
        // add to db seen news
        val d = Date(System.currentTimeMillis())
        val seenNews = SeenNewsItem(id, d)
        FlowManager.getModelAdapter(SeenNewsItem::class.java).save(seenNews)

        // set visible text seen
        if (rv?.findViewHolderForAdapterPosition(position) is NewsViewHolder) {
            val holder = rv?.findViewHolderForAdapterPosition(position) as NewsViewHolder?
            holder?.showHideSeenTextView(true)
        }
    }

    /**
     * Handler() binds to the calling thread's looper. Since this runs from onCreate, that is the
     * main thread, so the listener can touch the view holder.
     */
    private fun setupHandlerCheckSeen() {
        val handler = Handler()
        mHandlerCheckSeen = HandlerThreadCheckSeen(handler)
        mHandlerCheckSeen?.setHandlerCheckSeenListener { holder, isSeen ->
            holder?.showHideSeenTextView(isSeen)
        }
        mHandlerCheckSeen?.start()
        mHandlerCheckSeen?.looper
    }

    private fun setupHandlerGetNumTrans() {
        val handler = Handler()
        mHandlerGetNumTrans = HandlerThreadGetNumTranslate(handler, applicationContext)
        mHandlerGetNumTrans?.setHandlerGetNumTransListener { adapter, hashMap ->
            adapter?.updateNumTranslate(
                hashMap
            )
        }
        mHandlerGetNumTrans?.start()
        mHandlerGetNumTrans?.looper
    }

    /**
     * Any earlier task is cancelled first, so only the newest query's suggestions reach the list.
     * THREAD_POOL_EXECUTOR lets the task run beside other AsyncTasks instead of waiting on the
     * serial executor.
     */
    private fun getSuggest(query: String): Boolean {
        if (getSuggestHelper != null && getSuggestHelper?.isCancelled == false)
            getSuggestHelper?.cancel(true)
        getSuggestHelper = GetSuggestHelper(
            { suggestions ->
                if (suggestions != null) {
                    // suggestions[0] is only read after the list is known to be non-empty.
                    // Choosing a suggestion sets oldQuery and then submits it like a history pick.
                    if (suggestions.isEmpty()) {
                        showEnterKeywordPlaceholder()
                    } else {
                        showHidePlaceHolder(false)
                        rv?.adapter = SuggestAdapter(
                            applicationContext,
                            suggestions,
                            suggestions[0],
                            object : StringCallback {
                                override fun execute(str: String) {
                                    if (search_view != null) {
                                        oldQuery = str
                                        search_view?.setQuery(str, true)
                                        search_view?.clearFocus()
                                    }
                                }
                            })
                    }
                } else {
                    showEnterKeywordPlaceholder()
                }
            },
            applicationContext,
            false
        )
        getSuggestHelper?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query)
        return true
    }

    /**
     * The bottom margin equals the banner height so the list is not hidden under the ad. A height
     * of 0 removes the gap.
     */
    override fun updateContentViewWithBanner(height: Int) {
        val params = swipe_refresh?.layoutParams as CoordinatorLayout.LayoutParams
        params.setMargins(0, 0, 0, height)
        swipe_refresh?.layoutParams = params
    }

    override fun onAdsmobEvent(event: AdsHelper) {
        super.onAdsmobEvent(event)
        when (event.state) {
            // When ads are removed, the banner is hidden and the list margin is reset to zero.
            AdsHelper.State.REMOVE_ADS -> {
                adView?.visibility = View.GONE
                updateContentViewWithBanner(0)
            }
            else -> {
            }
        }
    }

    override fun onSettingsEvent(event: EventSettingsHelper) {
        super.onSettingsEvent(event)
        when (event.stateChange) {
            // A night mode or language change rebuilds the activity through resetActivity so the
            // new theme and strings take effect.
            EventBusState.NIGHT_MODE,
            EventBusState.CHANGED_LANGUAGE -> {
                resetActivity()
            }
            else -> {
            }
        }
    }
}
