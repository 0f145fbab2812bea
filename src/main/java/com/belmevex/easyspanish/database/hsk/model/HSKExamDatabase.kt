/*
 * Holds an HSK exam as a row of an id and a JSON text. One factory serializes an HSKExam, the
 * other reads both columns from a cursor, and getContentValues writes them under the same column
 * names.
 */
package com.belmevex.easyspanish.database.hsk.model

import android.content.ContentValues
import android.database.Cursor
import com.belmevex.easyspanish.database.hsk.util.HandleHSKExam
import com.belmevex.easyspanish.model.hsk.HSKExam
import com.google.gson.Gson

data class HSKExamDatabase(val id:Int?,
                           val data:String?
) {
    companion object{
        fun create(data: HSKExam): HSKExamDatabase{
            return HSKExamDatabase(data.id,data.toJson())
        }


        fun create(cursor: Cursor): HSKExamDatabase{
            return HSKExamDatabase(
                cursor.getInt(cursor.getColumnIndex(HandleHSKExam.COL_ID)),
                cursor.getString(cursor.getColumnIndex(HandleHSKExam.COL_DATA))

            )
        }

    }

    fun getContentValues(): ContentValues {
        val values = ContentValues()
        values.put(HandleHSKExam.COL_ID,id)
        values.put(HandleHSKExam.COL_DATA,data)
        return values
    }

    /**
     * Serializes this wrapper itself, so data appears as an escaped JSON string inside the result.
     */
    fun toJson(): String = Gson().toJson(this)

}
