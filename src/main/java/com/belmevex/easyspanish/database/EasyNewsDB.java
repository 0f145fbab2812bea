/*
 * Keeps the search history in its own SQLite file, reached only through static methods that open
 * it with the context that FlowManager holds. Saving deletes and then reinserts the word, so its
 * row gets a new rowid. Because of this, ordering by rowid lists the words in the order they were
 * last saved.
 */
package com.belmevex.easyspanish.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belmevex.easyspanish.model.favorite_history.HistoryWord;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * History of searched words: one row per word, with the date of its latest search.
 */
public class EasyNewsDB extends SQLiteOpenHelper {
    private static final String TABLE_HISTORY = "history_word";
    private static final String COL_WORD = "word";
    private static final String COL_DATE = "date";
    private static EasyNewsDB instance;
    private final Context context;

    private EasyNewsDB(Context context) {
        super(context, "easy_news.db", null, 1);
        this.context = context;
    }

    private static synchronized SQLiteDatabase db() {
        Context context = FlowManager.getContext();
        // The helper is rebuilt whenever FlowManager's context is a different object from the one
        // it was made with. Every method, including the ones that only read, uses the writable
        // database.
        if (instance == null || instance.context != context) instance = new EasyNewsDB(context);
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The word is the primary key, so a word can never have two rows.
        db.execSQL("CREATE TABLE " + TABLE_HISTORY + " (" + COL_WORD + " TEXT PRIMARY KEY, " + COL_DATE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** A word searched again moves to the top of the history with its new date. */
    public static void saveHistoryWord(HistoryWord historyWord) {
        SQLiteDatabase db = db();
        // Deleting before inserting gives the word a fresh rowid, and getHistoryWords sorts by
        // rowid.
        db.delete(TABLE_HISTORY, COL_WORD + " = ?", new String[]{historyWord.getWord()});
        ContentValues values = new ContentValues();
        values.put(COL_WORD, historyWord.getWord());
        values.put(COL_DATE, historyWord.getDate());
        db.insert(TABLE_HISTORY, null, values);
    }

    public static boolean deleteHistoryWord(HistoryWord historyWord) {
        // True only when a row with this exact word existed.
        return db().delete(TABLE_HISTORY, COL_WORD + " = ?", new String[]{historyWord.getWord()}) > 0;
    }

    /** Newest first; a negative limit means all of them. */
    public static List<HistoryWord> getHistoryWords(int limit) {
        List<HistoryWord> list = new ArrayList<>();
        try (Cursor cursor = db().query(TABLE_HISTORY, new String[]{COL_WORD, COL_DATE}, null, null, null, null,
                "rowid DESC", limit < 0 ? null : String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                HistoryWord historyWord = new HistoryWord();
                historyWord.setWord(cursor.getString(0));
                historyWord.setDate(cursor.getString(1));
                list.add(historyWord);
            }
        }
        return list;
    }
}
