/*
 * Keeps favourite and watched videos in one table of its own SQLite file, reached through static
 * methods that open it with FlowManager's context. Because both flags share a row, clearing the
 * favourite flag keeps the watched state, and the reverse also holds. Both saves go through save,
 * which updates an existing row before inserting a new one and rewrites the JSON each time.
 */
package com.belmevex.easyspanish.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belmevex.easyspanish.model.videos.ListVideoObject;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourite and watched videos: one row per video id, holding the video's JSON and both flags.
 */
public class VideoDB extends SQLiteOpenHelper {
    private static final String TABLE_VIDEO = "video";
    private static VideoDB instance;
    private final Context context;

    private VideoDB(Context context) {
        super(context, "video.db", null, 1);
        this.context = context;
    }

    private static synchronized SQLiteDatabase db() {
        Context context = FlowManager.getContext();
        // The helper is rebuilt whenever FlowManager's context is a different object. All methods
        // use the writable database.
        if (instance == null || instance.context != context) instance = new VideoDB(context);
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each row is keyed by the video's own id. The dates hold System.currentTimeMillis at the
        // time the flag was set.
        db.execSQL("CREATE TABLE " + TABLE_VIDEO + " (id INTEGER PRIMARY KEY, json TEXT, "
                + "is_favorite INTEGER DEFAULT 0, favorite_date INTEGER, is_seen INTEGER DEFAULT 0, seen_date INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static boolean checkIfFavorite(int id) {
        try (Cursor cursor = db().query(TABLE_VIDEO, new String[]{"id"}, "id = ? AND is_favorite = 1",
                new String[]{String.valueOf(id)}, null, null, null)) {
            // A row that exists only as watched, with is_favorite 0, gives false.
            return cursor.moveToFirst();
        }
    }

    public static boolean saveFavoriteVideo(ListVideoObject.VideoObject video) {
        ContentValues values = new ContentValues();
        values.put("is_favorite", 1);
        values.put("favorite_date", System.currentTimeMillis());
        return save(video, values);
    }

    public static boolean deleteFavoriteVideo(ListVideoObject.VideoObject video) {
        ContentValues values = new ContentValues();
        values.put("is_favorite", 0);
        // Only the flag is cleared; the row, its JSON and favorite_date stay. Returns false when
        // the video has no row.
        return db().update(TABLE_VIDEO, values, "id = ?", new String[]{String.valueOf(video.getId())}) > 0;
    }

    public static boolean saveSeenVideo(ListVideoObject.VideoObject video) {
        ContentValues values = new ContentValues();
        values.put("is_seen", 1);
        values.put("seen_date", System.currentTimeMillis());
        return save(video, values);
    }

    private static boolean save(ListVideoObject.VideoObject video, ContentValues values) {
        values.put("json", new Gson().toJson(video));
        String[] id = {String.valueOf(video.getId())};
        // Updating first keeps the other flag. For example, a watched video that is then made a
        // favourite keeps is_seen 1 and gains is_favorite 1 and a favorite_date.
        if (db().update(TABLE_VIDEO, values, "id = ?", id) > 0) return true;
        // The id is added only for the insert, when no row exists yet; the unset flag takes its
        // default of 0.
        values.put("id", video.getId());
        return db().insert(TABLE_VIDEO, null, values) != -1;
    }

    /** Favourite videos, latest added first. */
    public static List<ListVideoObject.VideoObject> loadFavoriteVideos() {
        return load("is_favorite = 1", "favorite_date DESC");
    }

    /** Watched videos, latest watched first. */
    public static List<ListVideoObject.VideoObject> loadSeenVideos() {
        return load("is_seen = 1", "seen_date DESC");
    }

    private static List<ListVideoObject.VideoObject> load(String selection, String orderBy) {
        List<ListVideoObject.VideoObject> list = new ArrayList<>();
        try (Cursor cursor = db().query(TABLE_VIDEO, new String[]{"json", "is_favorite", "is_seen"}, selection,
                null, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                ListVideoObject.VideoObject video = new Gson().fromJson(cursor.getString(0), ListVideoObject.VideoObject.class);
                // The flag columns override whatever flags the JSON held when it was last saved,
                // since the JSON is not rewritten when a favourite is cleared.
                video.setIsFavorite(cursor.getInt(1));
                video.setIsSeen(cursor.getInt(2));
                list.add(video);
            }
        }
        return list;
    }
}
