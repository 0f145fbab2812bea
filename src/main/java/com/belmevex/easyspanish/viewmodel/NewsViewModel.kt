/*
 * Fetches pages of news through a Retrofit NewsService and publishes each page to the single
 * newsListLiveData. The three public calls only build a Single and pass it to load, which
 * subscribes on the IO scheduler and posts the answer, or its fallback on failure. Because they
 * share one LiveData, the request that finishes last decides what observers see. Every
 * subscription goes into one CompositeDisposable, emptied by clearDisposable or when the ViewModel
 * is cleared.
 */
package com.belmevex.easyspanish.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.belmevex.easyspanish.base.BaseRepository
import com.belmevex.easyspanish.model.news.News
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The easy or normal (difficult) news of the news host, a page at a time: the plain list, the list of one paper
 * and/or topic, and a search. Each page arrives in newsListLiveData; a failed list or filter gives an empty page,
 * a failed search gives null.
 */
class NewsViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        /**
         * Values for the type query parameter that every request carries.
         */
        val TYPE_NORMAL = "normal"
        val TPE_EASY = "easy"

        fun newInstance(owner: ViewModelStoreOwner): NewsViewModel =
            ViewModelProvider(owner).get(NewsViewModel::class.java)
    }

    interface NewsService {
        @GET("news")
        fun fetchListNews(@Query("type") type: String, @Query("page") page: Int, @Query("limit") limit: Int): Single<List<News>>

        @GET("news/filter")
        fun filterNews(
            @Query("type") type: String, @Query("paper") paperName: String?, @Query("topic") topicCode: String?,
            @Query("page") page: Int, @Query("limit") limit: Int
        ): Single<List<News>>

        @GET("news/search")
        fun searchNews(@Query("type") type: String, @Query("q") query: String, @Query("page") page: Int, @Query("limit") limit: Int): Single<List<News>>
    }

    /**
     * Built once per ViewModel through an anonymous BaseRepository subclass bound to NewsService
     * and the news host's base path.
     */
    private val service = object : BaseRepository<NewsService>(NewsService::class.java, "https://api.newsapp.example/api/") {}.getService()
    private val disposable = CompositeDisposable()

    /**
     * Nullable so observers can tell a failed search (null) from a failed list or filter (empty
     * list).
     */
    val newsListLiveData = MutableLiveData<List<News>?>()

    /**
     * The caller's (page, limit, type) order is rearranged into the service's (type, page, limit).
     */
    fun fetchListNews(page: Int, limit: Int, type: String) = load(service.fetchListNews(type, page, limit), listOf())

    /**
     * Takes limit before page, the reverse of the service call; Retrofit leaves a null paper or
     * topic out of the query.
     */
    fun filterNews(paperName: String?, topicCode: String?, type: String, limit: Int, page: Int) =
        load(service.filterNews(type, paperName, topicCode, page, limit), listOf())

    fun searchNews(query: String, type: String, page: Int, limit: Int) = load(service.searchNews(type, query, page, limit), null)

    /**
     * There is no observeOn, so both consumers run on an IO thread and must use postValue; the
     * error consumer drops the throwable and posts onError instead.
     */
    private fun load(request: Single<List<News>>, onError: List<News>?) {
        disposable.add(
            request.subscribeOn(Schedulers.io())
                .subscribe({ newsListLiveData.postValue(it) }, { newsListLiveData.postValue(onError) })
        )
    }

    /**
     * clear disposes the running requests but keeps the composite usable for later loads.
     */
    fun clearDisposable() = disposable.clear()

    override fun onCleared() {
        disposable.clear()
    }
}
