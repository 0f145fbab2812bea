/*
 * Models one saved HSK exam attempt and moves it between three forms: a database row read from a
 * Cursor and written back through getContentValues, a JSON string handled by Gson, and a live
 * HSKExam whose answered questions are flattened into Part lists. Listening and reading answers
 * are held as JSON arrays of Part inside two string fields. The @Transient fields carry progress
 * state that the cursor and exam factories fill but that Gson skips.
 */
package com.belmevex.easyspanish.model.hsk

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import com.belmevex.easyspanish.database.hsk.util.HandleHSKAnswer
import com.belmevex.easyspanish.util.language.HskStringHelper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.regex.Pattern

/**
 * timeStamp holds seconds, not milliseconds: both factories that set it divide a millisecond value
 * by 1000.
 */
data class HSKAnswer(
    @SerializedName("id") var id: Int,
    @SerializedName("exam_id") val examId: Int,
    @SerializedName("score") val score: Float,
    @SerializedName("part_listen") val partListen: String,
    @SerializedName("part_read") val partRead: String,
    @SerializedName("created_at") val createAt: String,
    @SerializedName("timestamp") var timeStamp: Long,
    @SerializedName("process") val process: Int = 0
) {
    @Transient
    var isDoing: Boolean? = null

    @Transient
    var indexSkill: Int? = null

    @Transient
    var indexQuestions: Int? = null

    @Transient
    var totalTime: Long? = null

    @Transient
    var totalQuestions: Int? = null

    @Transient
    var progress: Int? = null //0 -> 100%
    companion object {
        @SuppressLint("SimpleDateFormat")
        fun create(cursor: Cursor): HSKAnswer {
            val id = cursor.getInt(cursor.getColumnIndex(HandleHSKAnswer.COL_ID))
            val examId = cursor.getInt(cursor.getColumnIndex(HandleHSKAnswer.COL_EXAM_ID))
            val score = cursor.getFloat(cursor.getColumnIndex(HandleHSKAnswer.COL_SCORE))
            val partListen =
                cursor.getString(cursor.getColumnIndex(HandleHSKAnswer.COL_PART_LISTEN))
            val partRead = cursor.getString(cursor.getColumnIndex(HandleHSKAnswer.COL_PART_READ))
            val createAt = cursor.getString(cursor.getColumnIndex(HandleHSKAnswer.COL_CREATE_AT))
            val timeStamp =
                cursor.getLong(cursor.getColumnIndex(HandleHSKAnswer.COL_TIME_STAMP))
            val process = cursor.getInt(cursor.getColumnIndex(HandleHSKAnswer.COL_PROCESS))
            val answer =
                HSKAnswer(id, examId, score, partListen, partRead, createAt, timeStamp, process)
            // Only rows with a zero timestamp get one derived from createAt; any other stored
            // value is kept as is.
            if (answer.timeStamp == 0L) {
                // The greedy first group ends at the last dot followed by two digits, and a '+' is
                // inserted before whatever follows so the remainder lines up with the Z zone
                // letter in the format below; if the pattern does not match or parsing fails, the
                // timestamp stays 0.
                val p = Pattern.compile("(.*\\.\\d{2})(.*)")
                val m = p.matcher(answer.createAt)
                if (m.find()) {
                    val dateString = "${m.group(1)}+${m.group(2)}"
                    try {
                        val time =
                            SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss.SSZ'Z'").parse(dateString)?.time
                        if (time != null) {
                            // Date.time is in milliseconds, so dividing by 1000 keeps the same
                            // seconds unit as the exam factory.
                            answer.timeStamp = time / 1000
                        }
                    } catch (e: ParseException) {
                        // an unparseable date leaves the timestamp at 0
                    }
                }
            }
            // The integer column counts as true only when greater than zero.
            answer.isDoing =
                cursor.getInt(cursor.getColumnIndex(HandleHSKAnswer.COL_DOING)) > 0
            answer.totalTime =
                cursor.getLong(cursor.getColumnIndex(HandleHSKAnswer.COL_TOTAL_TIME))
            answer.indexQuestions =
                cursor.getInt(cursor.getColumnIndex(HandleHSKAnswer.COL_INDEX_QUESTION))
            answer.totalQuestions =
                cursor.getInt(cursor.getColumnIndex(HandleHSKAnswer.COL_TOTAL_QUESTION))
            answer.progress =
                cursor.getInt(cursor.getColumnIndex(HandleHSKAnswer.COL_PROGRESS))
            answer.indexSkill =
                cursor.getInt(cursor.getColumnIndex(HandleHSKAnswer.COL_INDEX_SKILL))
            return answer
        }

        /**
         * Only serialized names are read, so the transient progress fields are null on the result.
         */
        fun create(json: String): HSKAnswer {
            return GsonBuilder().create().fromJson(json, HSKAnswer::class.java)
        }

        /**
         * point sums calculatePoint over every skill, but only answered children of the skills at
         * index 0 and 1 are kept, as listening and reading parts; children of any later skill add
         * to the score without being stored.
         */
        fun create(exam: HSKExam, isDoing: Boolean): HSKAnswer {
            var point = 0f
            val listenSkill = ArrayList<Part>()
            val readSkill = ArrayList<Part>()
            exam.skills.forEachIndexed { indexSkill, skills ->
                point += skills.calculatePoint()
                skills.parts.forEach {
                    it.questions.forEach {
                        it.children.forEach {
                            if (it.isAnswered()) {
                                val typeGiven = if (it.answers.isNullOrEmpty()) 1 else 0
                                // point is always 0f here; answer is the chosen position as text
                                // and result is the correctness flag.
                                val part = Part(
                                    it.key,
                                    it.chosenPosition.toString(),
                                    it.isAnswerCorrect, 0f, it.id, typeGiven
                                )
                                when (indexSkill) {
                                    0 -> {
                                        listenSkill.add(part)
                                    }
                                    1 -> {
                                        readSkill.add(part)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // timeStamp is set directly here, so the cursor factory's createAt parsing only
            // matters for rows whose timestamp column is 0; createAt here uses a day-first format,
            // unlike the pattern that parsing expects.
            val answer = HSKAnswer(
                -1,
                exam.id,
                point,
                Gson().toJson(listenSkill),
                Gson().toJson(readSkill),
                HskStringHelper.timeToDate(
                    System.currentTimeMillis(),
                    "dd/MM/yyyy HH:mm:ss"
                ),
                System.currentTimeMillis() / 1000
            )
            answer.totalTime = exam.totalTime
            answer.indexQuestions = exam.indexQuestions
            answer.indexSkill = exam.indexPart
            answer.isDoing = isDoing
            answer.totalQuestions = exam.totalQuestions
            val listAnswer = ArrayList<Part>()
            listAnswer.addAll(listenSkill)
            listAnswer.addAll(readSkill)
            // Counts stored parts across both skills that have a non-null questionId.
            var countAnswered = 0
            listAnswer.forEach {
                if (it.questionId != null)
                    countAnswered++
            }
            // The percentage is truncated toward zero: 15 answered of 40 gives 37.5, stored as 37.
            // A null totalQuestions divides by 1 instead.
            answer.progress =
                ((countAnswered.toFloat() / (answer.totalQuestions
                    ?: 1).toFloat()) * 100f).toInt()
            return answer
        }
    }

    /**
     * Writes the same columns that create(cursor) reads back, including id, so an object from the
     * exam factory carries -1 as its id.
     */
    fun getContentValues(): ContentValues {
        val contentValues = ContentValues()
        contentValues.put(HandleHSKAnswer.COL_ID, this.id)
        contentValues.put(HandleHSKAnswer.COL_EXAM_ID, this.examId)
        contentValues.put(HandleHSKAnswer.COL_SCORE, this.score)
        contentValues.put(HandleHSKAnswer.COL_PART_LISTEN, this.partListen)
        contentValues.put(HandleHSKAnswer.COL_PART_READ, this.partRead)
        contentValues.put(HandleHSKAnswer.COL_DOING, this.isDoing)
        contentValues.put(HandleHSKAnswer.COL_TOTAL_TIME, this.totalTime)
        contentValues.put(HandleHSKAnswer.COL_INDEX_QUESTION, this.indexQuestions)
        contentValues.put(HandleHSKAnswer.COL_TOTAL_QUESTION, this.totalQuestions)
        contentValues.put(HandleHSKAnswer.COL_PROGRESS, this.progress)
        contentValues.put(HandleHSKAnswer.COL_INDEX_SKILL, this.indexSkill)
        contentValues.put(HandleHSKAnswer.COL_CREATE_AT, this.createAt)
        contentValues.put(HandleHSKAnswer.COL_TIME_STAMP, this.timeStamp)
        contentValues.put(HandleHSKAnswer.COL_PROCESS, this.process)
        return contentValues
    }

    fun toJson(): String {
        return GsonBuilder().create().toJson(this)
    }

    /**
     * One answered question inside partListen or partRead; the exam factory builds these and
     * serializes each list as a JSON array.
     */
    data class Part(
        @SerializedName("key") val key: Int?,
        @SerializedName("answer") val answer: String?,
        @SerializedName("result") val result: Boolean?,
        @SerializedName("point") val point: Float?,
        @SerializedName("question_id") val questionId: Int?,
        @SerializedName("type") val type: Int? // 0 when the child has answers, 1 otherwise
    ) {
        companion object {
            /**
             * Parses a single Part object, not the JSON array stored in partListen or partRead.
             */
            fun create(json: String): Part {
                return GsonBuilder().create().fromJson(json, Part::class.java)
            }
        }

        fun toJson(): String {
            return GsonBuilder().create().toJson(this)
        }
    }
}
