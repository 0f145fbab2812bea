/*
 * Builds the history database file and gives callers its helpers and a preference store. The
 * constructor opens the database at once. The first time, that runs onCreate, which asks the
 * answer and exam helpers to create their tables. Notes are handled by an object that works
 * through WordReviewDB, so this file has no table for them.
 */
package com.belmevex.easyspanish.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belmevex.easyspanish.database.hsk.util.HandleHSKAnswer;
import com.belmevex.easyspanish.database.hsk.util.HandleHSKExam;
import com.belmevex.easyspanish.util.app.PreferenceHelper;

/**
 * The app's history database; each table has its Handle* helper: exam answers, cached exams and word notes.
 * Constructing it opens the database, creating the tables the first time.
 */
public class HistoryDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "history.db";
    private static final int DB_VERSION = 1;
    private final PreferenceHelper preferenceHelper;
    /**
     * Field initialisers run before the constructor body, so these helpers already exist when
     * getWritableDatabase in the constructor triggers onCreate.
     */
    private final HandleHSKAnswer handleHSKAnswer = new HandleHSKAnswer(this);
    private final HandleHSKExam handleHSKExam = new HandleHSKExam(this);
    private final HandleNoteVocabulary handleNoteVocabulary = new HandleNoteVocabulary();

    public HistoryDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        preferenceHelper = new PreferenceHelper(context, "eup.mobi.spanishnews");
        // Opening here creates the tables right away rather than on the first read or write.
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        handleHSKAnswer.createTable(db);
        handleHSKExam.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A higher DB_VERSION drops both tables and builds them empty, so stored answers and exams
        // are lost.
        handleHSKAnswer.dropTable(db);
        handleHSKExam.dropTable(db);
        onCreate(db);
    }

    public SQLiteDatabase read() {
        return getReadableDatabase();
    }

    public SQLiteDatabase write() {
        return getWritableDatabase();
    }

    public void closeDB() {
        // Closes the open database; a later read() or write() opens it again through the helper.
        close();
    }

    public PreferenceHelper getPreferenceHelper() {
        return preferenceHelper;
    }

    public HandleHSKAnswer getHandleHSKAnswer() {
        return handleHSKAnswer;
    }

    public HandleHSKExam getHandleHSKExam() {
        return handleHSKExam;
    }

    public HandleNoteVocabulary getHandleNoteVocabulary() {
        return handleNoteVocabulary;
    }
}
