/*
 * Uses three tables in one SQLite file, reached through static methods that open it with
 * FlowManager's context, while seen ids are checked through a DBFlow model adapter instead.
 * Articles are keyed by id and difficulty, so the easy and difficult copies of one id are two
 * rows. Favourites are keyed by id alone. Translations are keyed by the news-id string and the
 * language, and each holds a list serialised with Gson. Every reader skips or nulls out rows whose
 * JSON fails to parse.
 */
package com.belmevex.easyspanish.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belmevex.easyspanish.model.news.DifficultNewsItem;
import com.belmevex.easyspanish.model.news.EasyNewsItem;
import com.belmevex.easyspanish.model.news.News;
import com.belmevex.easyspanish.model.news.SeenNewsItem;
import com.belmevex.easyspanish.model.news.translation.NewsTranslation;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Offline store of the news: seen ids (the SeenNewsItem rows the news lists save through FlowManager), the
 * raw JSON of opened easy and difficult articles, and the translations fetched for a list of news ids.
 */
public class NewsOfflineDB extends SQLiteOpenHelper {
    private static final String TABLE_NEWS = "news_offline";
    private static final String TABLE_TRANSLATION = "news_translation";
    private static final String TABLE_FAVORITE = "news_favorite";
    private static NewsOfflineDB instance;
    private final Context context;

    private NewsOfflineDB(Context context) {
        super(context, "news_offline.db", null, 1);
        this.context = context;
    }

    private static synchronized SQLiteDatabase db() {
        Context context = FlowManager.getContext();
        // The helper is rebuilt whenever FlowManager's context is a different object. All methods
        // use the writable database.
        if (instance == null || instance.context != context) instance = new NewsOfflineDB(context);
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NEWS + " (id TEXT NOT NULL, difficult INTEGER NOT NULL, json TEXT, "
                + "pub_date REAL, PRIMARY KEY (id, difficult))");
        db.execSQL("CREATE TABLE " + TABLE_TRANSLATION + " (news_ids TEXT NOT NULL, language TEXT NOT NULL, "
                + "json TEXT, PRIMARY KEY (news_ids, language))");
        db.execSQL("CREATE TABLE " + TABLE_FAVORITE + " (id TEXT PRIMARY KEY, difficult INTEGER NOT NULL, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static boolean checkSeen(String newsId) {
        // The DBFlow adapter is asked whether a row matching an item built from this id exists.
        return FlowManager.getModelAdapter(SeenNewsItem.class).exists(new SeenNewsItem(newsId, null));
    }

    public static void saveEasyNewsOffline(EasyNewsItem item) {
        saveNews(item.getId(), false, item.getContent(), item.getPubDate());
    }

    public static void saveDifficultNewsOffline(DifficultNewsItem item) {
        saveNews(item.getId(), true, item.getContent(), item.getPubDate());
    }

    private static void saveNews(String id, boolean isDifficult, String json, double pubDate) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("difficult", isDifficult ? 1 : 0);
        values.put("json", json);
        values.put("pub_date", pubDate);
        // REPLACE means saving the same id and difficulty again overwrites the stored json and
        // pub_date.
        db().insertWithOnConflict(TABLE_NEWS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stored article of this id (easy or difficult), or null when none was saved or it does not parse. */
    public static News loadNewsById(String id) {
        try (Cursor cursor = db().query(TABLE_NEWS, new String[]{"json"}, "id = ?", new String[]{id},
                null, null, "pub_date DESC", "1")) {
            if (!cursor.moveToFirst()) return null;
            News news = News.Companion.create(cursor.getString(0));
            // Content that parses to null, or to a News with no value, counts as nothing stored.
            return news == null || news.getValue() == null ? null : news;
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static void saveNewsTranslation(String newsIds, String languageCode, List<NewsTranslation> translations) {
        ContentValues values = new ContentValues();
        values.put("news_ids", newsIds);
        values.put("language", languageCode);
        // The whole list is stored as one JSON array and replaces any earlier list for the same id
        // string and language.
        values.put("json", new Gson().toJson(translations));
        db().insertWithOnConflict(TABLE_TRANSLATION, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static Collection<NewsTranslation> getTranslationOfflineById(String newsIds, String languageCode) {
        // The id string is matched exactly as given, so a differently written list of the same ids
        // does not match.
        try (Cursor cursor = db().query(TABLE_TRANSLATION, new String[]{"json"}, "news_ids = ? AND language = ?",
                new String[]{newsIds, languageCode}, null, null, null)) {
            if (cursor.moveToFirst()) {
                List<NewsTranslation> list = new Gson().fromJson(cursor.getString(0),
                        new TypeToken<List<NewsTranslation>>() {
                        }.getType());
                // JSON of null gives a null list, which falls through to the empty list below.
                if (list != null) return list;
            }
        }
        return new ArrayList<>();
    }

    /** The opened articles (easy and difficult), the latest opened first. */
    public static ArrayList<News> getHistoryNews() {
        // Covers every stored article of both difficulties, ordered by its stored publication
        // date.
        return loadNews(TABLE_NEWS, null, null, "pub_date DESC");
    }

    public static void saveFavoriteNews(News news, boolean isDifficult) {
        ContentValues values = new ContentValues();
        // Keyed by the parent id. Saving the same parent id with the other difficulty replaces the
        // earlier row, so a news item is a favourite at only one difficulty.
        values.put("id", news.getIdParent());
        values.put("difficult", isDifficult ? 1 : 0);
        values.put("json", news.toJson());
        db().insertWithOnConflict(TABLE_FAVORITE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void deleteFavoriteNews(String id) {
        // Removes the favourite whatever its difficulty.
        db().delete(TABLE_FAVORITE, "id = ?", new String[]{id});
    }

    public static boolean isFavoriteNews(String id) {
        try (Cursor cursor = db().query(TABLE_FAVORITE, new String[]{"id"}, "id = ?", new String[]{id}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    /** The easy or the difficult favourites, the latest added first. */
    public static ArrayList<News> getFavoriteNews(boolean isDifficult) {
        // REPLACE inserts a new row, so saving a favourite again moves it to the top of this
        // order.
        return loadNews(TABLE_FAVORITE, "difficult = ?", new String[]{isDifficult ? "1" : "0"}, "rowid DESC");
    }

    private static ArrayList<News> loadNews(String table, String selection, String[] args, String orderBy) {
        ArrayList<News> list = new ArrayList<>();
        try (Cursor cursor = db().query(table, new String[]{"json"}, selection, args, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                try {
                    News news = News.Companion.create(cursor.getString(0));
                    // A bad row is skipped rather than ending the whole list.
                    if (news != null && news.getValue() != null) list.add(news);
                } catch (JsonParseException ignored) {
                }
            }
        }
        return list;
    }

    /** The ids of the news this user has translated, among the translations fetched so far. */
    public static Set<String> getNewsIdsTranslatedBy(String authorId) {
        Set<String> ids = new HashSet<>();
        // Scans every cached translation list; the set removes duplicates when one news id appears
        // in several lists.
        try (Cursor cursor = db().query(TABLE_TRANSLATION, new String[]{"json"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                List<NewsTranslation> list = new Gson().fromJson(cursor.getString(0),
                        new TypeToken<List<NewsTranslation>>() {
                        }.getType());
                for (NewsTranslation translation : list) {
                    if (translation.getAuthor() != null && authorId.equals(translation.getAuthor().getId())) {
                        ids.add(translation.getNewsId());
                    }
                }
            }
        }
        return ids;
    }
}
