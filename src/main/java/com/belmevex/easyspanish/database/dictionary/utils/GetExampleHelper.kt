package com.belmevex.easyspanish.database.dictionary.utils

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import com.belmevex.easyspanish.model.offline_dictionary.Example
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * Examples of the offline dictionary database [dbName] (downloaded into the app's databases folder): the
 * table [TABLE_EXAMPLE] with the columns id, e (the Spanish example), m (its meaning) and p (phonetic).
 * Queries run on the calling thread; without the database they give null.
 */
class GetExampleHelper(private val context: Context, private val dbName: String) {
    companion object {
        const val TABLE_EXAMPLE = "example"
    }

    private var database: SQLiteDatabase? = null

    private fun open(): SQLiteDatabase? {
        database?.let { if (it.isOpen) return it }
        val file = context.getDatabasePath(dbName)
        if (!file.exists()) return null
        return try {
            SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).also { database = it }
        } catch (e: SQLiteException) {
            null
        }
    }

    fun getExampleByIDs(table: String, ids: ArrayList<Int>): List<Example>? {
        if (ids.isEmpty()) return listOf()
        val marks = ids.joinToString(",") { "?" }
        return query("SELECT * FROM $table WHERE id IN ($marks)", ids.map { it.toString() }.toTypedArray())
    }

    /**
     * Examples holding [searchText]: in the Spanish sentence when [isEnVi] (the search is in Spanish), else in
     * the meaning.
     */
    fun searchExampleForTabWord(searchText: String, limit: Int, isEnVi: Boolean): List<Example>? {
        val column = if (isEnVi) "e" else "m"
        return query(
            "SELECT * FROM $TABLE_EXAMPLE WHERE $column LIKE ? LIMIT ?",
            arrayOf("%$searchText%", limit.toString())
        )
    }

    private fun query(sql: String, args: Array<String>): List<Example>? {
        val db = open() ?: return null
        return try {
            db.rawQuery(sql, args).use { cursor ->
                val list = mutableListOf<Example>()
                while (cursor.moveToNext()) list.add(Gson().fromJson(rowJson(cursor), Example::class.java))
                list
            }
        } catch (e: SQLiteException) {
            null
        }
    }

    private fun rowJson(cursor: Cursor): JsonObject {
        val json = JsonObject()
        for (i in 0 until cursor.columnCount) {
            when (cursor.getType(i)) {
                Cursor.FIELD_TYPE_INTEGER -> json.addProperty(cursor.getColumnName(i), cursor.getLong(i))
                Cursor.FIELD_TYPE_NULL -> {}
                else -> json.addProperty(cursor.getColumnName(i), cursor.getString(i))
            }
        }
        return json
    }
}
