/*
 * Stores words, notebooks and notebook entries in three tables of one SQLite file, reached through
 * static methods that open it with FlowManager's context. A word's JSON is rewritten by
 * saveWordReview, while its remembered state lives in a separate column that only setRemember
 * changes and that readers copy over the JSON's value. Entries are joined to word rows when
 * listed, so the methods that add entries first make sure the word has a row, with the placeholder
 * meaning if needed.
 */
package com.belmevex.easyspanish.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belmevex.easyspanish.model.news.WordReview;
import com.belmevex.easyspanish.model.word.CategoryItem;
import com.belmevex.easyspanish.model.word.WordReviewItem;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Review words and notebooks. A word row keeps the word's JSON (meaning, phonetic, kind, note, level) and how
 * well it is remembered (0 not rated, 1 don't know, 2 not sure, 3 remembered). A notebook is a category row;
 * its words are entries. The favourites are the entries of category 0, which no notebook takes.
 */
public class WordReviewDB extends SQLiteOpenHelper {
    private static final String TABLE_WORD = "word_review";
    private static final String TABLE_CATEGORY = "category";
    private static final String TABLE_ENTRY = "category_entry";
    /** The meaning of a word not looked up yet (R.string.three_dot). */
    private static final String NO_MEAN = "。。。";
    /**
     * One shared Gson instance serves every read and write of word JSON.
     */
    private static final Gson GSON = new Gson();
    private static WordReviewDB instance;
    private final Context context;

    private WordReviewDB(Context context) {
        super(context, "word_review.db", null, 1);
        this.context = context;
    }

    private static synchronized SQLiteDatabase db() {
        Context context = FlowManager.getContext();
        // The helper is rebuilt whenever FlowManager's context is a different object. All methods
        // use the writable database.
        if (instance == null || instance.context != context) instance = new WordReviewDB(context);
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_WORD + " (word TEXT PRIMARY KEY, json TEXT, remember INTEGER DEFAULT 0)");
        // AUTOINCREMENT gives notebooks ids from 1 upward and never reuses a deleted id, so a
        // notebook cannot get 0.
        db.execSQL("CREATE TABLE " + TABLE_CATEGORY + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, date INTEGER)");
        // The composite key allows each word at most once per notebook.
        db.execSQL("CREATE TABLE " + TABLE_ENTRY + " (category_id INTEGER NOT NULL, word TEXT NOT NULL, "
                + "PRIMARY KEY (category_id, word))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // ---- words ----

    public static WordReviewItem loadWord(String word) {
        try (Cursor cursor = db().query(TABLE_WORD, new String[]{"json", "remember"}, "word = ?", new String[]{word},
                null, null, null)) {
            if (!cursor.moveToFirst()) return null;
            WordReviewItem item = GSON.fromJson(cursor.getString(0), WordReviewItem.class);
            // The column value replaces the remembered state held in the JSON.
            item.setRemember(cursor.getInt(1));
            return item;
        }
    }

    /** Stores the word's data; its remembered state stays as it was. */
    public static boolean saveWordReview(WordReviewItem item) {
        ContentValues values = new ContentValues();
        values.put("json", GSON.toJson(item));
        String[] word = {item.getWord()};
        // Only json is set, so an update leaves remember alone, and an insert gets the column
        // default of 0.
        if (db().update(TABLE_WORD, values, "word = ?", word) > 0) return true;
        values.put("word", item.getWord());
        return db().insert(TABLE_WORD, null, values) != -1;
    }

    /** Stores the word with a placeholder meaning when it has no row yet. */
    private static void ensureWord(String word, int level) {
        // level is used only when the row is new; an existing word keeps its level and meaning.
        if (loadWord(word) == null) saveWordReview(new WordReviewItem(word, "", NO_MEAN, "", level, false, 0));
    }

    public static int getRemember(String word) {
        try (Cursor cursor = db().query(TABLE_WORD, new String[]{"remember"}, "word = ?", new String[]{word},
                null, null, null)) {
            // A word with no row reads as 0, the same as an unrated word.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public static void setRemember(String word, int remember) {
        // Without a row, the update below would match nothing and the rating would be lost.
        ensureWord(word, 0);
        ContentValues values = new ContentValues();
        values.put("remember", remember);
        db().update(TABLE_WORD, values, "word = ?", new String[]{word});
    }

    /** After a change of language the stored meanings are of the old one: they are looked up again. */
    public static void deleteAllMeanWordReview() {
        List<WordReviewItem> items = new ArrayList<>();
        // All rows are read and the cursor is closed before any row is rewritten.
        try (Cursor cursor = db().query(TABLE_WORD, new String[]{"json"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) items.add(GSON.fromJson(cursor.getString(0), WordReviewItem.class));
        }
        for (WordReviewItem item : items) {
            WordReview wordReview = new WordReview(item);
            wordReview.setMean(NO_MEAN);
            // Only the JSON is rewritten, so ratings and notebook entries stay.
            saveWordReview(new WordReviewItem(wordReview));
        }
    }

    /** Word → colour index of its level for the news text: levels 1..6 give 0..5, any other 6. */
    public static Map<String, Integer> fetchTagColors() {
        Map<String, Integer> map = new HashMap<>();
        // Only words in some notebook or among the favourites get a colour.
        try (Cursor cursor = db().rawQuery("SELECT json FROM " + TABLE_WORD + " WHERE word IN (SELECT word FROM "
                + TABLE_ENTRY + ")", null)) {
            while (cursor.moveToNext()) {
                WordReviewItem item = GSON.fromJson(cursor.getString(0), WordReviewItem.class);
                int level = item.getLevel();
                // For example, level 3 gives 2, while a word added with level 0, as setRemember's
                // placeholders are, gives 6.
                map.put(item.getWord(), level >= 1 && level <= 6 ? level - 1 : 6);
            }
        }
        return map;
    }

    // ---- favourites (category 0) and notebook entries ----

    public static boolean isFavorite(String word) {
        // A null word is not a favourite, and no query is run for it.
        return word != null && isEntry(0, word);
    }

    public static boolean isEmptyFavorite() {
        try (Cursor cursor = db().query(TABLE_ENTRY, new String[]{"word"}, "category_id = 0", null,
                null, null, null, "1")) {
            return !cursor.moveToFirst();
        }
    }

    public static boolean setFavorite(String word, int level, boolean isFavorite) {
        // The word row must exist, because getEntryWords lists entries only through a join with
        // their word rows.
        ensureWord(word, level);
        if (isFavorite) return addEntry(0, word);
        // Unfavouriting returns true even when the word was not a favourite, and its word row
        // stays.
        db().delete(TABLE_ENTRY, "category_id = 0 AND word = ?", new String[]{word});
        return true;
    }

    /** Adds the word to the notebook, or takes it out when it is there: true when it is in it now. */
    public static boolean toggleEntryToCategory(int categoryId, WordReviewItem item) {
        if (isEntry(categoryId, item.getWord())) {
            removeEntryFromCategory(categoryId, item);
            return false;
        }
        // An existing row is left as it is, so a stored meaning is not overwritten by the item
        // passed in.
        if (loadWord(item.getWord()) == null) saveWordReview(item);
        return addEntry(categoryId, item.getWord());
    }

    public static boolean removeEntryFromCategory(int categoryId, WordReviewItem item) {
        // Only the link goes; the word row and its rating stay.
        return db().delete(TABLE_ENTRY, "category_id = ? AND word = ?",
                new String[]{String.valueOf(categoryId), item.getWord()}) > 0;
    }

    private static boolean isEntry(int categoryId, String word) {
        try (Cursor cursor = db().query(TABLE_ENTRY, new String[]{"word"}, "category_id = ? AND word = ?",
                new String[]{String.valueOf(categoryId), word}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    private static boolean addEntry(int categoryId, String word) {
        ContentValues values = new ContentValues();
        values.put("category_id", categoryId);
        values.put("word", word);
        // IGNORE makes a duplicate insert return -1, and the isEntry check then counts an entry
        // that already exists as success.
        return db().insertWithOnConflict(TABLE_ENTRY, null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1
                || isEntry(categoryId, word);
    }

    /** The words of a notebook (0: the favourites) in the order they were added. */
    public static ArrayList<WordReview> getEntryWords(int categoryId) {
        ArrayList<WordReview> list = new ArrayList<>();
        try (Cursor cursor = db().rawQuery("SELECT w.json, w.remember, EXISTS (SELECT 1 FROM " + TABLE_ENTRY
                + " f WHERE f.category_id = 0 AND f.word = w.word) FROM " + TABLE_ENTRY + " e JOIN " + TABLE_WORD
                + " w ON w.word = e.word WHERE e.category_id = ? ORDER BY e.rowid", new String[]{String.valueOf(categoryId)})) {
            while (cursor.moveToNext()) {
                WordReview wordReview = new WordReview(GSON.fromJson(cursor.getString(0), WordReviewItem.class));
                wordReview.setRemember(cursor.getInt(1));
                wordReview.setFavorite(cursor.getInt(2) == 1);
                list.add(wordReview);
            }
        }
        return list;
    }

    /** The stored words of a level (the level lists imported from the profile screen), in the order stored. */
    public static ArrayList<WordReview> getLevelWords(int level) {
        ArrayList<WordReview> list = new ArrayList<>();
        // Every word row is read and the level is filtered here, with one favourite query per row.
        try (Cursor cursor = db().query(TABLE_WORD, new String[]{"json", "remember"}, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                WordReview wordReview = new WordReview(GSON.fromJson(cursor.getString(0), WordReviewItem.class));
                wordReview.setRemember(cursor.getInt(1));
                // Each row costs one more query to find whether it is a favourite.
                wordReview.setFavorite(isFavorite(wordReview.getWord()));
                if (wordReview.getLevel() == level) list.add(wordReview);
            }
        }
        return list;
    }

    // ---- notebooks ----

    public static List<CategoryItem> fetchAllCategory() {
        List<CategoryItem> list = new ArrayList<>();
        try (Cursor cursor = db().query(TABLE_CATEGORY, new String[]{"id", "name", "date"}, null, null,
                null, null, "id")) {
            while (cursor.moveToNext()) {
                CategoryItem item = new CategoryItem();
                item.setId(cursor.getInt(0));
                item.setName(cursor.getString(1));
                item.setDate(cursor.getLong(2));
                list.add(item);
            }
        }
        return list;
    }

    /** Stores the notebook and gives the item its new id. */
    public static boolean addCategory(CategoryItem item) {
        ContentValues values = new ContentValues();
        values.put("name", item.getName());
        values.put("date", item.getDate());
        long id = db().insert(TABLE_CATEGORY, null, values);
        if (id == -1) return false;
        // The new rowid is narrowed to int to fit the item's id.
        item.setId((int) id);
        return true;
    }

    public static boolean updateCategory(CategoryItem item) {
        ContentValues values = new ContentValues();
        // Only the name changes; the creation date stays.
        values.put("name", item.getName());
        return db().update(TABLE_CATEGORY, values, "id = ?", new String[]{String.valueOf(item.getId())}) > 0;
    }

    /** Deletes the notebook and its entries. */
    public static boolean deleteCategory(CategoryItem item) {
        String[] id = {String.valueOf(item.getId())};
        // Entries are deleted first; the words themselves keep their rows and ratings.
        db().delete(TABLE_ENTRY, "category_id = ?", id);
        return db().delete(TABLE_CATEGORY, "id = ?", id) > 0;
    }
}
