/*
 * Builds seven per-day counters on a background thread and hands them to the callback on the main
 * thread. A list of yyyy-MM-dd day keys runs parallel to the counters. Every seen news row and
 * every history word is reduced to such a key and counted where it matches.
 */
package com.belmevex.easyspanish.util.mpchart;

import android.os.AsyncTask;

import com.belmevex.easyspanish.database.EasyNewsDB;
import com.belmevex.easyspanish.listener.DailyActiveCallback;
import com.belmevex.easyspanish.model.favorite_history.HistoryWord;
import com.belmevex.easyspanish.model.news.SeenNewsItem;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The activity of the last seven days, oldest first, ending on the day that starts at the given midnight:
 * for each day the news opened and the words looked up that day.
 */
public class DailyActiveHelper extends AsyncTask<Long, Void, List<Float>> {
    private static final int DAYS = 7;
    private final DailyActiveCallback callback;

    public DailyActiveHelper(DailyActiveCallback callback) {
        this.callback = callback;
    }

    @Override
    protected List<Float> doInBackground(Long... todayMidnight) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        List<String> days = new ArrayList<>();
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < DAYS; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(todayMidnight[0]);
            // Counts back from the given day: i = 0 is six days earlier and i = 6 is the given day
            // itself. Adding to DAY_OF_YEAR on a fresh calendar handles month and year borders.
            calendar.add(Calendar.DAY_OF_YEAR, -(DAYS - 1 - i));
            days.add(day.format(calendar.getTime()));
            values.add(0f);
        }
        for (SeenNewsItem item : SQLite.select().from(SeenNewsItem.class).queryList()) {
            // Rows without a seen date are skipped.
            if (item.getSeenDate() != null) add(days, values, day.format(item.getSeenDate()));
        }
        for (HistoryWord word : EasyNewsDB.getHistoryWords(-1)) {
            // history dates are "yyyy-MM-dd HH:mm:ss"
            if (word.getDate() != null && word.getDate().length() >= 10) add(days, values, word.getDate().substring(0, 10));
        }
        return values;
    }

    private static void add(List<String> days, List<Float> values, String date) {
        int index = days.indexOf(date);
        // A date outside the seven days has index -1 and adds nothing, and each match adds one.
        if (index >= 0) values.set(index, values.get(index) + 1);
    }

    @Override
    protected void onPostExecute(List<Float> values) {
        callback.execute(values);
    }
}
