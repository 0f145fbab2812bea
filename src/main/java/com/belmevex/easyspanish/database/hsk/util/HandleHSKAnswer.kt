/*
 * Persists HSK exam attempts in the hsk_answer table and wraps each read or write in an RxJava
 * Observable, so the SQL runs only on subscription. Rows flagged doing hold an exam's in-progress
 * attempt, and insertOrUpdateHSKExam updates that row instead of adding another; other rows are
 * matched by id. Negative ids come from a counter in the preference helper and mark attempts
 * created on the device. createTable must have run before any query here.
 */
package com.belmevex.easyspanish.database.hsk.util

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import com.belmevex.easyspanish.base.BaseReactiveFunction
import com.belmevex.easyspanish.database.HistoryDatabase
import com.belmevex.easyspanish.model.hsk.HSKAnswer
import io.reactivex.Observable
import android.database.SQLException

class HandleHSKAnswer(private val historyDatabase: HistoryDatabase):BaseReactiveFunction  {
    /**
     * Column and table names used to build the SQL in this class.
     */
    companion object{
        val COL_ID="id"
        val COL_EXAM_ID="exam_id"
        val COL_SCORE="score"
        val COL_PART_LISTEN="part_listen"
        val COL_PART_READ="part_read"
        val COL_PART_WRITING="part_write"
        val TABLE_NAME="hsk_answer"
        val COL_DOING= "doing"
        val COL_TOTAL_TIME="total_time"
        val COL_INDEX_QUESTION="index_question"
        val COL_TOTAL_QUESTION="total_question"
        val COL_PROGRESS="progress"
        val COL_INDEX_SKILL="index_skill"

        val COL_CREATE_AT="create_at"
        val COL_TIME_STAMP="time_stamp"
        val COL_PROCESS="process"
    }

    /**
     * COL_ID has no primary key or unique constraint, so one row per id holds only because
     * insertOrUpdateHSKExam looks a row up before inserting. COL_DOING is stored as 0 or 1, which
     * the queries below compare against.
     */
    fun createTable(db: SQLiteDatabase?) {
        val table = ("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + COL_ID
                + " INTEGER NOT NULL," + COL_EXAM_ID + " INTEGER NOT NULL, "
                +COL_SCORE+" DOUBLE DEFAULT 0, "
                 + COL_PART_LISTEN + " TEXT, "
                 + COL_PART_READ + " TEXT,"
                 + COL_PART_WRITING + " TEXT,"
                 + COL_TOTAL_TIME + " LONG,"
                 + COL_INDEX_QUESTION + " INTEGER, "
                 + COL_INDEX_SKILL + " INTEGER, "
                 + COL_TOTAL_QUESTION + " INTEGER, "
        +COL_PROGRESS + " INTEGER, "
                 + COL_CREATE_AT + " Text, "
        +COL_TIME_STAMP+" LONG,  "
        +COL_DOING+" BOOLEAN DEFAULT 0 , "
        +COL_PROCESS+" INTEGER DEFAULT 0)"
                )
        db?.execSQL(table)
        }
    fun dropTable(db: SQLiteDatabase?){
        db?.execSQL("drop table if exists $TABLE_NAME")
    }

    private fun insertExam(hskAnswer: HSKAnswer):Boolean{
        try {
            // Local-only answers get decreasing negative ids
            if(hskAnswer.id < 0){
                // Example: a stored counter of -3 gives this answer id -4 and saves -4, so the
                // next local answer gets -5; the caller's object keeps the new id.
                hskAnswer.id = historyDatabase.getPreferenceHelper().currentHSKId - 1
                historyDatabase.getPreferenceHelper().currentHSKId = hskAnswer.id
            }
            // True reports only that no exception was thrown; the row id that insert returns is
            // not read.
            historyDatabase.write().insert(TABLE_NAME, null, hskAnswer.getContentValues())
            return true
        }catch (sql: SQLException){
            return false
        }catch (e: IllegalStateException){
            return false
        }
    }

    fun deleteDoingHSKObservable(examId:Int):Observable<Boolean> {
       return createObservable {
           // Removes only this exam's in-progress rows and leaves finished attempts; emits true
           // however many rows matched.
           historyDatabase.write().delete(
               TABLE_NAME,
               "$COL_EXAM_ID = ? and $COL_DOING =?",
               arrayOf("$examId", "1")
           )
           true
       }
    }

    /**
     * Returns the first matching row, or null when none matches or the query throws.
     */
    private fun getHSKById(id:Int):HSKAnswer?{
        val query = "select * from $TABLE_NAME where $COL_ID = $id"
        var data :HSKAnswer?= null
        try {
            val cursor = historyDatabase.read().rawQuery(query, null)
            if (cursor.moveToFirst()) {
                data = HSKAnswer.create(cursor)
            }
            cursor.close()
            return data
        }catch (sql: SQLiteException){
            return data
        }catch (illegal:IllegalStateException){
            return data
        }
    }

    private fun updateExam(id:Int,hskAnswer: HSKAnswer):Boolean{
        try{
            // The row is chosen by id, while every column, id included, is rewritten from
            // hskAnswer, so the row's id changes when the two differ.
            historyDatabase.write().update(TABLE_NAME,hskAnswer.getContentValues(),"$COL_ID = ?", arrayOf("$id"))
            return true
        }catch (sql: SQLException){
            return false
        }catch (illegalStateException:IllegalStateException){
            return false
        }
    }
    /**
     * Unlike most readers here, exceptions are not caught and reach the subscriber.
     */
    private fun getHSKAnswerByQuery(query:String):List<HSKAnswer>{
        val list = arrayListOf<HSKAnswer>()
        val cursor = historyDatabase.read().rawQuery(query, null)

        if (cursor.moveToFirst()) {
            do {
                list.add(HSKAnswer.create(cursor))
            } while (cursor.moveToNext())
        }
        cursor.close()
        return list
    }

    private fun getDoingExam(examId:Int): HSKAnswer?{
        val query = "select * from $TABLE_NAME where $COL_EXAM_ID = $examId and $COL_DOING =1"
        var hskAnswer : HSKAnswer?= null
        try {
            val cursor = historyDatabase.read().rawQuery(query, null)
            if (cursor.moveToFirst()) {
                hskAnswer = HSKAnswer.create(cursor)
            }
            cursor.close()
          return hskAnswer
        }catch (sql: SQLiteException){
            return hskAnswer
        }catch (ise:IllegalStateException){
            return hskAnswer
        }
    }

    /**
     * Example: saving a doing answer for exam 5 while a doing row with id -4 exists copies -4 into
     * the answer and updates that row. A finished answer updates the row sharing its id, or is
     * inserted when none exists. Returns false when the write throws.
     */
    fun insertOrUpdateHSKExam(hskAnswer: HSKAnswer): Observable<Boolean>{
        return Observable.fromCallable {
            // Comparing with true makes a null isDoing count as not doing.
            if(hskAnswer.isDoing == true){
                val doingExam = getDoingExam(hskAnswer.examId)
                if(doingExam == null){
                    return@fromCallable insertExam(hskAnswer)
                }else{
                    hskAnswer.id = doingExam.id
                    return@fromCallable updateExam(hskAnswer.id,hskAnswer)
                }

            }
            else {
                val hsk = getHSKById(hskAnswer.id)
                return@fromCallable if (hsk == null) {
                    insertExam(hskAnswer)
                } else {
                    updateExam(hskAnswer.id, hskAnswer)
                }

            }
        }
    }

    fun getDoingExamObservable(examId: Int): Observable<HSKAnswer?> {
        return Observable.fromCallable {
          return@fromCallable getDoingExam(examId)
        }
    }

    fun getAllHSKHistory(examId: Int):Observable<List<HSKAnswer>>{
        return Observable.fromCallable {
            val list = arrayListOf<HSKAnswer>()
            // The "is not 1" test also keeps rows whose doing column is NULL; the newest attempts
            // come first by time_stamp.
            val query = "select * from $TABLE_NAME where $COL_EXAM_ID = $examId and $COL_DOING is not 1 order by $COL_TIME_STAMP desc"
            // A failing query yields the rows read so far, often an empty list, instead of an
            // error.
            try {
                val cursor = historyDatabase.read().rawQuery(query, null)

                if (cursor.moveToFirst()) {
                    do {
                        list.add(HSKAnswer.create(cursor))
                    } while (cursor.moveToNext())
                }
                cursor.close()
            }catch (sql:SQLiteException){

            }catch (ile:IllegalStateException){

            }

            return@fromCallable list
        }
    }

    fun getAllDoingHSKAnswer():Observable<List<HSKAnswer>>{
        return createObservable {
            // SQLite fills each group's bare columns from the row holding the largest time_stamp,
            // so this yields the latest row per exam, finished or not, plus one extra max column.
            val query = "SELECT *,max($COL_TIME_STAMP) from $TABLE_NAME group by $COL_EXAM_ID"
          return@createObservable getHSKAnswerByQuery(query)
        }
    }

    fun updateHSKFromServer(id:Int,hskAnswer: HSKAnswer): Observable<Boolean> {
        return Observable.fromCallable {
         return@fromCallable updateExam(id,hskAnswer)
        }
    }

    fun clearData():Observable<Boolean>{
        return createObservable {
         historyDatabase.write().delete(TABLE_NAME,null,null)
         true
        }
    }

    fun getHSKLocal(examId:Int):Observable<List<HSKAnswer>>{
        return createObservable {
            val list = arrayListOf<HSKAnswer>()
            // Selects finished attempts with negative ids, the ones insertExam numbers from its
            // counter; query errors are not caught here.
            val query = "select * from $TABLE_NAME where $COL_EXAM_ID = $examId and $COL_DOING is not 1 and $COL_ID<0"
            val cursor = historyDatabase.read().rawQuery(query, null)
            if (cursor.moveToFirst()) {
                do {
                    list.add(HSKAnswer.create(cursor))
                } while (cursor.moveToNext())
            }
            cursor.close()
            return@createObservable list
        }
    }


}
