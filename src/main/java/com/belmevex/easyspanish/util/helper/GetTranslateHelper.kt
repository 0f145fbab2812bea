/*
 * Translates a query through a chain of unofficial Google Translate endpoints and reports the
 * result through three string callbacks: translated text, source romanization and answer
 * romanization. `translate` starts with `translateTryAgain`, which scrapes HTML spans from an
 * async endpoint and may retry once with a spelling suggestion. Any request error there falls back
 * to `translateNewVer2`, a batchexecute RPC whose nested JSON is picked apart by index. Parse or
 * request errors there fall back to `manualTranslate`, a JSON endpoint mapped by Gson. Every
 * subscription goes into one shared `CompositeDisposable`, and `translateNewVer2` clears it before
 * starting, which cancels any request still in flight.
 */
package com.belmevex.easyspanish.util.helper

import com.belmevex.easyspanish.listener.StringCallback
import com.belmevex.easyspanish.model.word.GoogleTranslateJSONObjectKT
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import org.json.JSONException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Callbacks are mutable and nullable so `clear` can detach them; each one is invoked on the main
 * thread with an empty string when a field is absent, and `translateTab` is only forwarded to
 * `getAllMeaning`.
 */
class GetTranslateHelper(
    var textTranslateCallback: StringCallback?,
    var srcRomajiCallback: StringCallback?,
    var answRomajiCallback: StringCallback?,
    private val translateTab: Boolean
) {

    companion object {
        /**
         * Lazily built Retrofit services kept in the companion, so every instance of the helper
         * shares them once created.
         */
        private var translateApi: TranslateApi? = null
        private var googleApi: GoogleApi? = null
        private var newTranslateVer2: TranslateVer2? = null

        private var BASE_UR_TRANSLATE_API = "https://translate.googleapis.com/"
        private var BASE_URL_GG_API =
            "https://www.google.com/"
        private var BASE_URL_TRANSLATE_VER_2 =
            "https://translate.google.com/"

        /**
         * Builds the service on first call and returns the cached one afterwards; this service has
         * only the Gson converter because its single method returns a mapped object.
         */
        fun getTranslateApi(): TranslateApi {
            if (translateApi == null) {
                translateApi = Retrofit.Builder().baseUrl(BASE_UR_TRANSLATE_API)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(TranslateApi::class.java)

            }
            return translateApi!!
        }

        fun getGoogleApi(): GoogleApi {
            if (googleApi == null) {
                // Scalars is registered before Gson so that `String` bodies and responses are
                // handled as plain text; Retrofit uses the first converter that accepts a type, so
                // swapping the order would hand strings to Gson.
                googleApi = Retrofit.Builder().baseUrl(BASE_URL_GG_API)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(GoogleApi::class.java)

            }
            return googleApi!!
        }

        /**
         * Same caching and converter order as `getGoogleApi`, because `TranslateVer2` also sends
         * and receives raw strings.
         */
        fun getNewTranslateAPI(): TranslateVer2 {
            if (newTranslateVer2 == null) {
                newTranslateVer2 = retrofit2.Retrofit.Builder()
                    .baseUrl(BASE_URL_TRANSLATE_VER_2)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(TranslateVer2::class.java)
            }
            return newTranslateVer2!!
        }
    }

    /**
     * Spelling suggestion from the most recent response; it is reset at the start of each request
     * and is empty when the service echoed the query back, while `translateNewVer2` never touches
     * it.
     */
    var didYouMean: String = ""
    /**
     * Holds every live subscription of this helper; `clearDisposable`, `clear` and
     * `translateNewVer2` dispose them all, and the composite stays usable after `clear()`.
     */
    val compositeDisposable = CompositeDisposable()
    fun translate(sl: String, tl: String, query: String) {

        didYouMean = ""
        // Chinese source codes such as "zh-CN" get a lowercased query, so "Hello" is sent as
        // "hello"; other languages pass through unchanged.
        val str = if (sl.contains("zh")) query.lowercase(Locale.getDefault()) else query
        translateTryAgain(sl, tl, str)
    }

    /**
     * Last fallback in the chain: an error here only reports "error" through the text callback and
     * triggers no further request.
     */
    private fun manualTranslate(from: String, to: String, query: String) {

        val str = if (from.contains("zh")) query.lowercase(Locale.getDefault()) else query

        getTranslateApi()
            .request(from, to, str)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GoogleTranslateJSONObjectKT> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(googleTranslateJSONObject: GoogleTranslateJSONObjectKT) {
                    didYouMean = ""
                    val sentences = googleTranslateJSONObject.sentences
                    if (sentences != null && sentences.isNotEmpty()) {

                        // Prefers the spell-check result and otherwise the first sentence's
                        // original text; e.g. query "helo" with spell_res "hello" gives didYouMean
                        // "hello", while equal trimmed strings leave it empty.
                        var check = (googleTranslateJSONObject.spell?.spell_res
                            ?: sentences[0]?.orig ?: "")
                        didYouMean =
                            if (check.trim() != query.trim())
                                check
                            else ""
                        textTranslateCallback?.execute(
                            googleTranslateJSONObject.getAllMeaning(
                                translateTab
                            ) ?: "error"
                        )
                        // Romanization is read from the last sentence and only when there are at
                        // least two; with a single sentence both romanization callbacks receive
                        // "".
                        if (sentences.size >= 2 && sentences.last().srcTranslit != null) {
                            srcRomajiCallback?.execute(sentences.last().srcTranslit!!)
                        } else {
                            srcRomajiCallback?.execute("")
                        }

                        if (sentences.size >= 2 && sentences.last().translit != null) {
                            answRomajiCallback?.execute(sentences.last().translit!!)
                        } else {
                            answRomajiCallback?.execute("")
                        }
                    } else
                        textTranslateCallback?.execute("error")
                }

                // Failures report the literal "error" through the text callback only; the
                // romanization callbacks are not invoked.
                override fun onError(e: Throwable) {
                    textTranslateCallback?.execute("error")
                }

                override fun onComplete() {

                }

            })
    }

    /**
     * Public entry that skips `translate`'s reset of `didYouMean` and its lowercasing, so direct
     * callers get the query exactly as given.
     */
    fun translateTryAgain(sl: String, tl: String, query: String) {
        // Form-like body of comma-separated key:value pairs; only the query is URL-encoded, so a
        // comma or colon in it cannot break the list.
        val link = "async=translate," +
                "sl:${sl}," +
                "tl:${tl}," +
                "st:${URLEncoder.encode(query)}," +
                "id:1541997843172,qc:true,ac:true,_id:tw-async-translate,_pms:s,_fmt:pc"

        getGoogleApi().translate(link)
            .debounce(300, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(s: String) {
                    didYouMean = ""
                    // Lazily captures the spelling span's inner text; `(.|\r|\n)` lets the match
                    // cross line breaks, since `.` alone does not match them.
                    var regex = "<span id=\"tw-answ-spelling\">((.|\\r|\\n)*?)</span>".toRegex()
                    var match = regex.find(s)
                    val check: String = match?.groups?.get(1)?.value ?: ""

                    // A non-blank suggestion that differs from the raw query triggers a second
                    // request for the suggestion, and the translation shown is that of the
                    // suggested text.
                    if (check.trim { it <= ' ' }.isNotEmpty() && check != query) {
                        val links =
                            "async=translate,sl:${sl},tl:${tl},st:${URLEncoder.encode(check)},id:1541997843172,qc:true,ac:true,_id:tw-async-translate,_pms:s,_fmt:pc"
                        didYouMean = check
                        getGoogleApi().translate(links)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Observer<String> {
                                override fun onSubscribe(d: Disposable) {
                                    compositeDisposable.add(d)
                                }

                                override fun onNext(s: String) {
                                    regex =
                                        "<span id=\"tw-answ-target-text\">((.|\\r|\\n)*?)</span>".toRegex()
                                    match = regex.find(s)
                                    textTranslateCallback?.execute(
                                        match?.groups?.get(1)?.value ?: ""
                                    )

                                    // The answer romanization is only parsed when the source
                                    // romanization came back empty or its callback is absent.
                                    var hasSrcRomaji: Boolean = false
                                    if (srcRomajiCallback != null) {
                                        regex =
                                            "<span id=\"tw-answ-source-romanization\">((.|\\r|\\n)*?)</span>".toRegex()
                                        val matchSrcRomaji = regex.find(s)
                                        val srcRomaji = matchSrcRomaji?.groups?.get(1)?.value ?: ""
                                        srcRomajiCallback?.execute(srcRomaji)
                                        hasSrcRomaji = srcRomaji.isNotEmpty()
                                    }

                                    if (answRomajiCallback != null && !hasSrcRomaji) {
                                        regex =
                                            "<span id=\"tw-answ-romanization\">((.|\\r|\\n)*?)</span>".toRegex()
                                        match = regex.find(s)
                                        answRomajiCallback?.execute(match?.groups?.get(1)?.value ?: "")
                                    }
                                }

                                // Falls back with the original query, not the suggestion.
                                override fun onError(e: Throwable) {
                                    e.printStackTrace()
                                    translateNewVer2(sl, tl, query)
                                }

                                override fun onComplete() {
                                }

                            })
                    } else {
                        // No suggestion: the translation is taken from the same response, and a
                        // missing span yields an empty string.
                        regex = "<span id=\"tw-answ-target-text\">((.|\\r|\\n)*?)</span>".toRegex()
                        match = regex.find(s)
                        textTranslateCallback?.execute(match?.groups?.get(1)?.value ?: "")

                        var hasSrcRomaji: Boolean = false
                        if (srcRomajiCallback != null) {
                            regex =
                                "<span id=\"tw-answ-source-romanization\">((.|\\r|\\n)*?)</span>".toRegex()
                            val matchSrcRomaji = regex.find(s)
                            val srcRomaji = matchSrcRomaji?.groups?.get(1)?.value ?: ""
                            srcRomajiCallback?.execute(srcRomaji)
                            // Unlike the suggestion branch, a source romanization suppresses the
                            // answer romanization only for Chinese; e.g. sl "ja" with source
                            // romanization "konnichiwa" still delivers the answer romanization.
                            hasSrcRomaji = srcRomaji.isNotEmpty() && sl.contains("zh")
                        }

                        if (answRomajiCallback != null && !hasSrcRomaji) {
                            regex =
                                "<span id=\"tw-answ-romanization\">((.|\\r|\\n)*?)</span>".toRegex()
                            match = regex.find(s)
                            answRomajiCallback?.execute(match?.groups?.get(1)?.value ?: "")
                        }
                    }
                }

                // Any request failure moves on to the batchexecute endpoint with the same
                // arguments.
                override fun onError(e: Throwable) {
                    translateNewVer2(sl, tl, query)
                }

                override fun onComplete() {

                }

            })
    }

    internal fun translateNewVer2(from: String, to: String, query: String) {
        // Builds the f.req payload: the query is embedded in a JSON string nested inside another
        // JSON string, so newlines and quotes are escaped for both levels before trimming.
        val link = "[[[\"MkEWBc\",\"[[\\\"" +
                query
                    .replace("\n", "\\\\n")
                    .replace("\"", "\\\\\\\"")
                    .trim() +
                "\\\",\\\"" +
                from +
                "\\\",\\\"" +
                to +
                "\\\",true],[null]]\",null,\"generic\"]]]"
        // Disposes all pending subscriptions, including the `translateTryAgain` request that led
        // here, so late responses from earlier steps cannot overwrite this result.
        compositeDisposable.clear()
        compositeDisposable.add(
            getNewTranslateAPI().translate(link)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t ->
                    if (t != null)
                        try {
                            // Extract the MkEWBc frame from the batchexecute response
                            val regex = """\["wrb.fr","MkEWBc".*?"generic"\]"""
                            val pattern = Pattern.compile(regex)
                            val matcher = pattern.matcher(t)
                            var json = "[]"
                            if (matcher.find()) {
                                json = matcher.group()
                            }

                            val gson = Gson()
                            // Element 2 of the frame is itself JSON text; if it is not a string,
                            // `as?` yields null and no callback fires.
                            val result = gson.fromJson(json, Array<Any>::class.java)[2] as? String

                            if (result is String) {
                                result.let {
                                    val jData = gson.fromJson(it, Array<Any>::class.java)

                                    // Gson maps untyped JSON arrays to `ArrayList`, so the data is
                                    // walked by position: source romanization at [0][0], the
                                    // answer block at [1][0][0], its romanization at [1] and its
                                    // text segments at [5].
                                    val src = (jData[0] as ArrayList<*>)[0]?.toString()
                                    val data =
                                        ((jData[1] as ArrayList<*>)[0] as ArrayList<*>)[0] as ArrayList<*>
                                    val answRomaji = data[1]?.toString()
                                    var text = ""
                                    // Segments are concatenated from the first element of each
                                    // non-null entry, so a translation split into several pieces
                                    // is joined back into one string.
                                    for (res in data[5] as ArrayList<*>) {
                                        if (res != null) {
                                            val array = (res as ArrayList<*>)
                                            text += array[0]
                                        }
                                    }
                                    textTranslateCallback?.execute(text)
                                    srcRomajiCallback?.execute(src ?: "")
                                    answRomajiCallback?.execute(answRomaji ?: "")
                                }
                            }
                        } catch (e: JSONException) {
                            // Each listed parse failure, like a request error in the second
                            // lambda, falls back to `manualTranslate` with the same arguments.
                            manualTranslate(from, to, query)
                        } catch (e: JsonSyntaxException) {
                            manualTranslate(from, to, query)
                        } catch (e: NullPointerException) {
                            manualTranslate(from, to, query)
                        } catch (e: MalformedJsonException) {
                            manualTranslate(from, to, query)
                        } catch (e: IndexOutOfBoundsException) {
                            manualTranslate(from, to, query)
                        }
                }, { e ->
                    manualTranslate(from, to, query)
                })
        )
    }

    interface TranslateApi {
        @GET("https://translate.google.com/translate_a/single?client=gtx&dt=at&dt=bd&dt=ex&dt=ld&dt=md&dt=qca&dt=rw&dt=rm&dt=sos&dt=ss&dt=t&otf=1&ssel=3&tsel=0&dj=1")
        @Headers(
            "User-Agent: Mozilla/5.0 (Macintosh; Intel Mac OS X 10_10_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/42.0.2311.135 Safari/537.36",
            "charset: UTF-8",
            "Content-Type:application/x-www-form-urlencoded"
        )
        fun request(
            @Query("sl") transFrom: String,
            @Query("tl") transTo: String,
            @Query("q") query: String
        ): Observable<GoogleTranslateJSONObjectKT>
    }

    /**
     * Form-encoded POST whose `f.req` field carries the payload built in `translateNewVer2`; `at`
     * has a default, so callers pass only the query, and the raw text reply comes back through the
     * scalars converter.
     */
    interface TranslateVer2 {
        @FormUrlEncoded
        @Headers(
            "user-agent:Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.90 Safari/537.36",
            "x-goog-batchexecute-bgr:[\"YOUR_BGR_TOKEN\",null,null,358,9,null,null,0]",
            "content-type:application/x-www-form-urlencoded;charset=UTF-8"
        )
        @POST("_/TranslateWebserverUi/data/batchexecute?rpcids=MkEWBc&f.sid=4956791077102126126&bl=boq_translate-webserver_20210317.10_p0&hl=vi&soc-app=1&soc-platform=1&soc-device=1&_reqid=279051&rt=c")
        fun translate(
            @Field("f.req") query: String,
            @Field("at") at: String = "YOUR_AT_TOKEN"
        ): Observable<String>
    }

    /**
     * Posts the raw comma-separated body built in `translateTryAgain` and returns the markup
     * scanned by the span regexes.
     */
    interface GoogleApi {

        @POST("async/translate?vet=12ahUKEwiAhIWthc7eAhVNat4KHegJCiwQqDgwAHoECAIQFQ..i&ei=zwTpW8DgBs3U-Qbok6jgAg&yv=3")
        @Headers(
            "Cookie: NID=YOUR_NID_COOKIE; 1P_JAR=2018-11-12-04; OGP=-5061451:; DV=YOUR_DV_COOKIE",
            "content-type: application/x-www-form-urlencoded;charset=utf-8",
            "user-agent: Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:56.0; Waterfox) Gecko/20100101 Firefox/56.2.5"
        )
        fun translate(@Body body: String): Observable<String>
    }

    /**
     * Cancels pending requests but keeps the callbacks, so the helper can be reused right away.
     */
    fun clearDisposable() {
        compositeDisposable.clear()
    }

    /**
     * Detaching the callbacks means any response that still slips through invokes nothing, because
     * every call site uses `?.`.
     */
    fun clear() {
        srcRomajiCallback = null
        answRomajiCallback = null
        textTranslateCallback = null
        compositeDisposable.clear()
    }
}
