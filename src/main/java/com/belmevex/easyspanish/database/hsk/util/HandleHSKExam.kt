package com.belmevex.easyspanish.database.hsk.util

import android.database.sqlite.SQLiteDatabase
import com.belmevex.easyspanish.database.HistoryDatabase
import com.belmevex.easyspanish.database.hsk.model.HSKExamDatabase
import io.reactivex.Observable

/**
 * Cache of downloaded exams: one row per exam id holding the exam's JSON, read when the exam cannot be
 * fetched.
 */
class HandleHSKExam(private val historyDatabase: HistoryDatabase) {
    companion object {
        val COL_ID = "id"
        val COL_DATA = "data"
        val TABLE_NAME = "hsk_exam"
    }

    fun createTable(db: SQLiteDatabase?) {
        db?.execSQL("CREATE TABLE IF NOT EXISTS $TABLE_NAME($COL_ID INTEGER PRIMARY KEY, $COL_DATA TEXT)")
    }

    fun dropTable(db: SQLiteDatabase?) {
        db?.execSQL("drop table if exists $TABLE_NAME")
    }

    fun insertOrUpdateHSKExam(exam: HSKExamDatabase): Observable<Boolean> {
        return Observable.fromCallable {
            historyDatabase.write().insertWithOnConflict(
                TABLE_NAME, null, exam.getContentValues(), SQLiteDatabase.CONFLICT_REPLACE
            ) != -1L
        }
    }

    /** The cached exam, or null when it was never stored. */
    fun getHSKExam(examId: Int): HSKExamDatabase? {
        historyDatabase.read().query(
            TABLE_NAME, null, "$COL_ID = ?", arrayOf("$examId"), null, null, null
        ).use { cursor ->
            return if (cursor.moveToFirst()) HSKExamDatabase.create(cursor) else null
        }
    }
}
