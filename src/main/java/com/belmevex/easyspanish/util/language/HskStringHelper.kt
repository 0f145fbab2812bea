package com.belmevex.easyspanish.util.language

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spannable
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.belmevex.easyspanish.listener.StringCallback
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HskStringHelper {
    companion object {

        fun toUpperFirstCase(text: String): String {
            return if (text.isEmpty()) text else text.substring(0, 1).uppercase() + text.substring(1)
        }

        /** "mm:ss" of a duration, e.g. 65000 gives "01:05". */
        fun milliesToMinuteAndSeconds(millis: Long): String {
            val seconds = millis / 1000
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
        }

        /** The colour as "#RRGGBB", for a <font color> tag. */
        fun getColorHexa(context: Context, colorRes: Int): String {
            return String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(context, colorRes))
        }

        /** How long ago a time given in seconds since the epoch was, e.g. "5 minutes ago". */
        fun secondToTimeAgo(context: Context, seconds: Long): String {
            return DateUtils.getRelativeTimeSpanString(
                seconds * 1000, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS
            ).toString()
        }

        /**
         * The file name under which a downloaded media file is kept: the URL's path with its
         * slashes replaced, "https://h/exam/1/a.mp3" gives "exam_1_a.mp3".
         */
        fun convertOfflinePathByUrl(url: String): String {
            val path = try {
                URI(url).path ?: url
            } catch (e: Exception) {
                url
            }
            return path.trim('/').replace('/', '_')
        }

        fun timeToDate(millis: Long, pattern: String): String {
            return SimpleDateFormat(pattern, Locale.US).format(Date(millis))
        }

        /** Decodes the escaped angle brackets of dictionary text. */
        fun replaceLtGt(text: String): String {
            return text.replace("&lt;", "<").replace("&gt;", ">")
        }

        /** Whether a dictionary word is the searched one, ignoring case and outer spaces. */
        fun isMatch(word: String, search: String): Boolean {
            return word.trim().equals(search.trim(), ignoreCase = true)
        }

        /** The text with each occurrence of the search, ignoring case, in the given colour. */
        fun highlight(text: String, search: String, color: Int): CharSequence {
            return colorSearch(SpannableString(text), search, color)
        }

        fun hightLightClickable(text: String, search: String, color: Int): Spanned {
            return colorSearch(SpannableString(text), search, color)
        }

        /**
         * The HTML as styled text with the search coloured. With a callback each word can be
         * tapped and is handed to it.
         */
        fun highLightClickableHtml(html: String, callback: StringCallback?, search: String, color: Int): Spanned {
            val text = SpannableStringBuilder(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY))
            if (callback != null) {
                Regex("[\\p{L}\\p{M}'-]+").findAll(text).forEach { match ->
                    text.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) = callback.execute(match.value)
                    }, match.range.first, match.range.last + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            return colorSearch(text, search, color)
        }

        /**
         * The word with the search coloured, then its pronunciation in smaller letters, in
         * brackets when asked: "casa [ˈka.sa]".
         */
        fun addPinyin(word: String, pronounce: String, search: String, color: Int, isBracket: Boolean): CharSequence {
            val builder = SpannableStringBuilder(highlight(word, search, color))
            if (pronounce.isNotEmpty()) {
                val start = builder.length
                builder.append(if (isBracket) " [$pronounce]" else " $pronounce")
                builder.setSpan(RelativeSizeSpan(0.8f), start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return builder
        }

        private fun <T : Spannable> colorSearch(text: T, search: String, color: Int): T {
            val query = search.trim()
            if (query.isEmpty()) return text
            var index = text.indexOf(query, 0, ignoreCase = true)
            while (index >= 0) {
                text.setSpan(ForegroundColorSpan(color), index, index + query.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                index = text.indexOf(query, index + query.length, ignoreCase = true)
            }
            return text
        }
    }
}
