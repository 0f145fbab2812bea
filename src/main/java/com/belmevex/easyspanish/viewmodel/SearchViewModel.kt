/*
 * Looks up dictionary data for a query and publishes it to LiveData for the search screen. The
 * companion's blocking functions read the offline SQLite file read-only, turning each row into
 * JSON and then a model with Gson. searchWords and searchGrammar fall back to an HTTP GET on the
 * dictionary host when no database opens or its query fails, while searchExamples only checks that
 * the file exists. On the instance side, typed text starts GetSuggestHelper tasks, and a submitted
 * query goes to search, which resets grammar paging, cancels the previous lookups and runs words,
 * examples and images in parallel on Dispatchers.IO, assigning each result on the main thread.
 * searchText is the shared state: the watchers compare against it to skip repeats, and
 * searchGrammar pages over it with getGrammarHelper's offset.
 */
package com.belmevex.easyspanish.viewmodel

import android.app.Application
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.os.AsyncTask
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.belmevex.easyspanish.database.dictionary.utils.GetExampleHelper
import com.belmevex.easyspanish.listener.StringCallback
import com.belmevex.easyspanish.model.offline_dictionary.Example
import com.belmevex.easyspanish.model.offline_dictionary.Grammar
import com.belmevex.easyspanish.model.offline_dictionary.Word
import com.belmevex.easyspanish.model.online_dictionary.ExampleOnlineData
import com.belmevex.easyspanish.model.online_dictionary.GrammarOnlineData
import com.belmevex.easyspanish.model.online_dictionary.WordOnlineData
import com.belmevex.easyspanish.util.app.GlobalHelperKT
import com.belmevex.easyspanish.util.app.PreferenceHelper
import com.belmevex.easyspanish.util.eventbus.EventBusState
import com.belmevex.easyspanish.util.eventbus.EventSearchHelper
import com.belmevex.easyspanish.util.word.GetGoogleTranslateHelper
import com.belmevex.easyspanish.util.word.GetSuggestHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.IOException
import java.net.URLEncoder
import java.util.Locale

/**
 * The dictionary's lookups for the search view of the screen (or the note label of a word's detail): word
 * suggestions while typing, and for a searched query its words, examples, grammar (by pages of
 * [DEFAULT_LIMIT]) and images. They come from the offline dictionary database when it has been downloaded,
 * else from the dictionary host; searchingMode 1 looks words up by their meaning.
 */
class SearchViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        /**
         * Page size of each grammar load made by searchGrammar.
         */
        const val DEFAULT_LIMIT = 10
        /**
         * Cap on the words and examples that one search loads.
         */
        private const val WORD_LIMIT = 20
        /**
         * Filled in by online with the dictionary name, result type, encoded query, mode (1 for a
         * search by meaning, else 0), limit and offset; Locale.ROOT keeps the %d numbers in ASCII
         * digits.
         */
        private const val DICTIONARY_URL =
            "https://dictionary.company.example/api/search?dict=%s&type=%s&query=%s&mode=%d&limit=%d&offset=%d"
        private const val IMAGE_URL = "https://www.google.com/search?tbm=isch&q=%s"
        /**
         * Captures the http or https address in a double-quoted src attribute that follows
         * whitespace inside an img tag; searchImages then turns each &amp; back into &.
         */
        private val IMAGE = Regex("<img[^>]*\\ssrc=\"(https?://[^\"]+)\"")
        /**
         * One client for all lookups, so every request shares its connection pool.
         */
        private val client = OkHttpClient()

        /** The file name of the chosen offline dictionary, in the app's databases folder. */
        fun offlineDbName(context: Context): String =
            GlobalHelperKT.getDbName(PreferenceHelper(context, "eup.mobi.spanishnews").offlineDict) + ".db"

        /**
         * Null when the file is absent or SQLite refuses to open it; callers close what it returns
         * through use.
         */
        private fun openOffline(context: Context, name: String = offlineDbName(context)): SQLiteDatabase? {
            val file = context.getDatabasePath(name)
            if (!file.exists()) return null
            return try {
                SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY)
            } catch (e: SQLiteException) {
                null
            }
        }

        /**
         * Words holding [query] (the exact word first), or starting with it for [suggest]; by their meaning
         * when [byMeaning]. Null when the lookup failed.
         */
        fun searchWords(
            context: Context, query: String, byMeaning: Boolean, lang: String, suggest: Boolean, limit: Int
        ): List<Word>? {
            // use closes the database after the query. A null from openOffline or from rows
            // carries through ?: to the online lookup, while an empty list from the database does
            // not. Online, a failed request stays null and a body without result gives an empty
            // list.
            val words = openOffline(context)?.use { db ->
                val rows = when {
                    // A meaning search matches inside the contents JSON text with no order or
                    // limit; the filter and take below cut it down.
                    byMeaning -> rows(db, "SELECT * FROM word WHERE contents LIKE ?", arrayOf("%$query%"))
                    // Suggestions take words starting with the query, shortest first, so for "cas"
                    // the word "casa" comes before "casado". The plain search takes any word
                    // containing the query, ordered by exact match ignoring case, then words
                    // starting with it, then length: for "casa" that gives "Casa", then "casas",
                    // then "la casa".
                    suggest -> rows(db, "SELECT * FROM word WHERE word LIKE ? ORDER BY length(word), word LIMIT ?",
                        arrayOf("$query%", limit.toString()))
                    else -> rows(db, "SELECT * FROM word WHERE word LIKE ? ORDER BY lower(word) = lower(?) DESC, " +
                            "word LIKE ? DESC, length(word) LIMIT ?", arrayOf("%$query%", query, "$query%", limit.toString()))
                }
                // Gson fills each Word from the row's JSON; the nested objects exist because rows
                // parsed the JSON columns.
                rows?.map { Gson().fromJson(it, Word::class.java) }
            } ?: online(lang, if (suggest) "suggest" else "word", query, byMeaning, limit, 0)
                ?.let { WordOnlineData.create(it).result ?: listOf() }
            // For a meaning search the filter keeps only words with a mean containing the query,
            // ignoring case; other searches pass every word through. take enforces the limit the
            // meaning SQL lacks, and isEnVi is true for a search by word and false for one by
            // meaning.
            return words?.filter { !byMeaning || it.contents.any { c -> c.means.orEmpty().any { m -> m.mean.orEmpty().contains(query, true) } } }
                ?.take(limit)
                ?.onEach { it.isEnVi = !byMeaning }
        }

        /**
         * Uses GetExampleHelper whenever the dictionary file exists, passing it !byMeaning, with
         * no online fallback even if it yields null.
         */
        fun searchExamples(context: Context, query: String, byMeaning: Boolean, lang: String, limit: Int): List<Example>? {
            if (context.getDatabasePath(offlineDbName(context)).exists()) {
                return GetExampleHelper(context, offlineDbName(context)).searchExampleForTabWord(query, limit, !byMeaning)
            }
            // Without the file the examples come from the host: a failed request gives null, an
            // answer without result an empty list.
            return online(lang, "example", query, byMeaning, limit, 0)?.let { ExampleOnlineData.create(it).result ?: listOf() }
        }

        /** Grammar points holding [query]: from the grammar database the app installs, else as the words. */
        fun searchGrammar(context: Context, query: String, lang: String, offset: Int, limit: Int): List<Grammar>? {
            // grammar.db is used only when the preference says it was installed and it opens;
            // otherwise the dictionary database is tried. If grammar.db opens but its query fails,
            // the lookup goes online rather than to the dictionary database.
            val grammarDb = if (PreferenceHelper(context, "eup.mobi.spanishnews").isExistDBGrammar) openOffline(context, "grammar.db") else null
            // Rows come in id order so pages stay stable: offset 10 with limit 10 gives the 11th
            // to 20th matching row.
            return (grammarDb ?: openOffline(context))?.use { db ->
                rows(db, "SELECT * FROM grammar WHERE title LIKE ? OR contents LIKE ? ORDER BY id LIMIT ? OFFSET ?",
                    arrayOf("%$query%", "%$query%", limit.toString(), offset.toString()))
                    ?.map { Gson().fromJson(it, Grammar::class.java) }
            } ?: online(lang, "grammar", query, false, limit, offset)?.let { GrammarOnlineData.create(it).result ?: listOf() }
        }

        /** The addresses of the pictures of a web image search for [query]. */
        fun searchImages(query: String): List<String>? = get(String.format(IMAGE_URL, encode(query)))
            ?.let { page -> IMAGE.findAll(page).map { it.groupValues[1].replace("&amp;", "&") }.toList() }

        /**
         * The dictionary name comes from lang through GlobalHelperKT; the caller parses the
         * returned JSON text, and null means the request failed.
         */
        private fun online(lang: String, type: String, query: String, byMeaning: Boolean, limit: Int, offset: Int): String? =
            get(String.format(Locale.ROOT, DICTIONARY_URL, GlobalHelperKT.getDbName(lang), type, encode(query),
                if (byMeaning) 1 else 0, limit, offset))

        /**
         * A blocking call, which the callers run on Dispatchers.IO; use closes the response. Only
         * a 2xx answer yields its body, and an IOException yields null.
         */
        private fun get(url: String): String? = try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (response.isSuccessful) response.body()?.string() else null
            }
        } catch (e: IOException) {
            null
        }

        /**
         * Form encoding, so "la casa" becomes "la+casa" and non-ASCII letters become UTF-8 percent
         * escapes.
         */
        private fun encode(text: String): String = URLEncoder.encode(text, "UTF-8")

        /** Each row as JSON, with the columns that hold JSON text parsed. */
        private fun rows(db: SQLiteDatabase, sql: String, args: Array<String>): List<JsonObject>? = try {
            // Arguments are bound, not pasted into the SQL, and use closes the cursor. Any SQLite
            // or JSON parse error turns the whole result into null instead of returning part of
            // it.
            db.rawQuery(sql, args).use { cursor ->
                val rows = mutableListOf<JsonObject>()
                while (cursor.moveToNext()) {
                    val row = JsonObject()
                    // Integers go in as numbers and other values as strings, except the five named
                    // columns, whose text is parsed into JSON trees so Gson can map them to nested
                    // objects.
                    for (i in 0 until cursor.columnCount) {
                        val name = cursor.getColumnName(i)
                        when (cursor.getType(i)) {
                            // A NULL column leaves its key out, so Gson keeps the field's default.
                            Cursor.FIELD_TYPE_NULL -> {}
                            Cursor.FIELD_TYPE_INTEGER -> row.addProperty(name, cursor.getLong(i))
                            else -> if (name in listOf("contents", "snym", "family", "conjugation", "tag")) {
                                row.add(name, JsonParser.parseString(cursor.getString(i)))
                            } else row.addProperty(name, cursor.getString(i))
                        }
                    }
                    rows.add(row)
                }
                rows
            }
        } catch (e: SQLiteException) {
            null
        } catch (e: JsonParseException) {
            null
        }
    }

    /** The grammar page to load next: from offset, and whether it starts a new query's list. */
    class GetGrammarHelper {
        /**
         * search sets this to true and resets offset; searchGrammar reads only offset.
         */
        var isNewQuery = true
        var offset = 0
    }

    private val preferenceHelper = PreferenceHelper(application, "eup.mobi.spanishnews")
    /**
     * The Main dispatcher lets results be assigned with value; SupervisorJob keeps one failed
     * lookup from cancelling the others or the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Parent of the three lookups for one query, so cancelling it stops all of them.
     */
    private var searchJob: Job? = null
    /**
     * Kept apart from searchJob so a grammar page can be reloaded without restarting the other
     * lookups.
     */
    private var grammarJob: Job? = null
    /**
     * Only the latest suggestion task is kept, so it can be cancelled when the text changes.
     */
    private var getSuggestHelper: GetSuggestHelper? = null
    private var queryChangeListener: StringCallback? = null
    /**
     * Set by observeTextView; once set, it overrides the preferred language for every later lookup
     * of this ViewModel.
     */
    private var queryLang: String? = null

    /** The query searched (or picked from the suggestions) last. */
    var searchText = ""
    val wordSuggestResult = MutableLiveData<List<String>?>()
    /**
     * On these LiveData, null means the query was empty and the results were cleared, while an
     * empty list means nothing was found or the lookup failed.
     */
    val wordResult = MutableLiveData<List<Word>?>()
    val exampleResult = MutableLiveData<List<Example>?>()
    val grammarResult = MutableLiveData<List<Grammar>?>()
    val imageResult = MutableLiveData<List<String>?>()
    val getGrammarHelper = GetGrammarHelper()

    /**
     * Both read the preferences afresh on each access; search copies them into locals before
     * starting its coroutines.
     */
    private val byMeaning get() = preferenceHelper.searchingMode == 1
    private val lang get() = queryLang ?: preferenceHelper.currentLanguageCode

    /** Told each query as its search starts. */
    fun setQueryChangeListener(listener: StringCallback) {
        queryChangeListener = listener
    }

    /**
     * Suggests words for the text typed into [searchView]; its submitted queries (which its screen posts as
     * QUERY_CHANGE) are searched.
     */
    fun observeSearchView(searchView: SearchView) {
        // Guarded because EventBus refuses to register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // Watches the SearchView's inner text field through its appcompat id; each call adds
        // another watcher.
        searchView.findViewById<TextView>(androidx.appcompat.R.id.search_src_text).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString().trim()
                // The text of the query just searched brings back no suggestions.
                if (text == searchText) return
                // Cancelling the older task keeps its late result from replacing newer
                // suggestions.
                getSuggestHelper?.cancel(true)
                if (text.isEmpty()) {
                    wordSuggestResult.value = null
                    return
                }
                // A new task is made each time because an AsyncTask runs only once; the
                // thread-pool executor lets it start without waiting behind other tasks.
                getSuggestHelper = GetSuggestHelper({ wordSuggestResult.value = it }, getApplication(), byMeaning)
                getSuggestHelper?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, text)
            }
        })
    }

    /** Searches each new text of [textView] (the note label of a word's detail), in the dictionary of [lang]. */
    fun observeTextView(textView: TextView, lang: String?) {
        // Stays set for the life of this ViewModel.
        queryLang = lang
        textView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString().trim()
                // Unlike the search view, an empty text here leaves the results as they are.
                if (text.isNotEmpty() && text != searchText) search(text)
            }
        })
    }

    /**
     * MAIN thread mode lets search set LiveData values directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchEvent(event: EventSearchHelper) {
        if (event.stateChange == EventBusState.QUERY_CHANGE) search(event.query)
    }

    /** Searches the query again, after the searching mode changed. */
    fun searchAgain() {
        if (searchText.isNotEmpty()) search(searchText)
    }

    private fun search(query: String) {
        // Suggestions are stopped before the trimmed query is stored and announced, so a late
        // suggestion cannot reappear. Then the old lookups are cancelled and grammar paging
        // restarts at offset 0.
        getSuggestHelper?.cancel(true)
        searchText = query.trim()
        wordSuggestResult.value = null
        queryChangeListener?.execute(searchText)
        searchJob?.cancel()
        getGrammarHelper.isNewQuery = true
        getGrammarHelper.offset = 0
        // Runs before the empty check, so an empty query also clears grammarResult through
        // searchGrammar.
        searchGrammar()
        if (searchText.isEmpty()) {
            wordResult.value = null
            exampleResult.value = null
            imageResult.value = null
            return
        }
        val context: Context = getApplication()
        // Query, mode and language are copied now so the running lookups keep them even if they
        // change meanwhile.
        val text = searchText
        val byMeaning = byMeaning
        val lang = lang
        // Each child lookup does its blocking work on IO and assigns its LiveData back on Main,
        // independently of the others.
        searchJob = scope.launch {
            launch {
                wordResult.value = withContext(Dispatchers.IO) {
                    val words = searchWords(context, text, byMeaning, lang, false, WORD_LIMIT) ?: listOf()
                    if (words.isNotEmpty()) return@withContext words
                    // Nothing in the dictionary: a machine translation of the text stands in for it
                    val translation = if (byMeaning) GetGoogleTranslateHelper.getSentencesTrans(lang, "es", text)
                    else GetGoogleTranslateHelper.getSentencesTrans("es", lang, text)
                    // A blank translation, or one equal to the text ignoring case (such as "Hola"
                    // for "hola"), counts as none, and the empty list stays.
                    if (translation.isNullOrBlank() || translation.trim().equals(text, true)) return@withContext words
                    // A single Word built here, with id -1 and isGGTrans set, holds the
                    // translation. A meaning search translates from lang into Spanish; otherwise
                    // the text goes from Spanish into lang.
                    listOf(Word(id = -1, word = text, contents = listOf(Word.Content(means = listOf(Word.Mean(translation.trim())))))
                        .apply { isGGTrans = true; isEnVi = !byMeaning })
                }
            }
            launch {
                exampleResult.value = withContext(Dispatchers.IO) { searchExamples(context, text, byMeaning, lang, WORD_LIMIT) ?: listOf() }
            }
            // Images depend only on the text, not on mode or language.
            launch { imageResult.value = withContext(Dispatchers.IO) { searchImages(text) ?: listOf() } }
        }
    }

    /** Loads the grammar page of [getGrammarHelper] for the query searched. */
    fun searchGrammar() {
        // Cancelling the earlier page load keeps a stale page from overwriting this one.
        grammarJob?.cancel()
        val text = searchText
        if (text.isEmpty()) {
            grammarResult.value = null
            return
        }
        val context: Context = getApplication()
        // The offset is read once here: with offset 20 and DEFAULT_LIMIT 10, the page holds
        // matches 21 to 30.
        val offset = getGrammarHelper.offset
        val lang = lang
        grammarJob = scope.launch {
            grammarResult.value = withContext(Dispatchers.IO) { searchGrammar(context, text, lang, offset, DEFAULT_LIMIT) ?: listOf() }
        }
    }

    override fun onCleared() {
        // Cancelling the scope stops result assignment for lookups still running, but their
        // blocking requests on IO are not interrupted.
        EventBus.getDefault().unregister(this)
        getSuggestHelper?.cancel(true)
        scope.cancel()
    }
}
