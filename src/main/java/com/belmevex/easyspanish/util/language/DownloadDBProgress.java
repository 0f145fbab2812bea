/*
 * Downloads and unpacks in one background task. The 7z file goes into the cache directory, the
 * entry whose file name equals the database name is copied to the database path, and the archive
 * is then deleted. Both stages go through DownloadAudioProgress.copy. Each progress value carries
 * its stage, so onProgressUpdate on the main thread can route it to the matching
 * DownloadDBCallback method.
 */
package com.belmevex.easyspanish.util.language;

import android.content.Context;
import android.os.AsyncTask;

import com.belmevex.easyspanish.listener.BooleanCallback;
import com.belmevex.easyspanish.listener.VoidCallback;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an offline dictionary packed as 7z (arguments: url, the app's package name, database name) and
 * unpacks the database into the app's databases folder, reporting the download and then the unpacking
 * percentage. A failure leaves no database behind.
 */
public class DownloadDBProgress extends AsyncTask<String, Integer, Boolean> {
    /**
     * Stage tags sent as the first progress value, with the percentage as the second.
     */
    private static final int DOWNLOAD = 0;
    private static final int UNZIP = 1;

    private final Context context;
    private final VoidCallback onStart;
    private final BooleanCallback onDone;
    private final DownloadDBCallback downloadDBCallback;

    public interface DownloadDBCallback {
        void updateDownload(int progress);

        void updateUnzip(int progress);
    }

    public DownloadDBProgress(Context context, VoidCallback onStart, BooleanCallback onDone, DownloadDBCallback downloadDBCallback) {
        // The application context is kept so that the running task holds no Activity.
        this.context = context.getApplicationContext();
        this.onStart = onStart;
        this.onDone = onDone;
        this.downloadDBCallback = downloadDBCallback;
    }

    @Override
    protected void onPreExecute() {
        onStart.execute();
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        String dbName = strings[2];
        File archive = new File(context.getCacheDir(), dbName + ".7z");
        File database = context.getDatabasePath(dbName);
        Request request = new Request.Builder().url(strings[0]).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) return false;
            DownloadAudioProgress.copy(body.byteStream(), new FileOutputStream(archive), body.contentLength(),
                    percent -> publishProgress(DOWNLOAD, percent));
            // Creates the databases folder, which may not exist yet, before a FileOutputStream is
            // opened inside it.
            database.getParentFile().mkdirs();
            try (SevenZFile sevenZFile = SevenZFile.builder().setFile(archive).get()) {
                SevenZArchiveEntry entry;
                while ((entry = sevenZFile.getNextEntry()) != null) {
                    // Matches on the last path segment, so an entry stored as words/dict.db is
                    // taken for dbName dict.db. Only the first match is unpacked, and an archive
                    // without one returns false.
                    if (entry.isDirectory() || !new File(entry.getName()).getName().equals(dbName)) continue;
                    InputStream in = sevenZFile.getInputStream(entry);
                    OutputStream out = new FileOutputStream(database);
                    // Unpack progress uses the entry's uncompressed size, so it runs from 0 to 100
                    // on its own scale after the download's.
                    DownloadAudioProgress.copy(in, out, entry.getSize(), percent -> publishProgress(UNZIP, percent));
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            database.delete();
            return false;
        } finally {
            // Runs after the return value is fixed, so the archive is removed on success as well
            // as on failure.
            archive.delete();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (values[0] == DOWNLOAD) downloadDBCallback.updateDownload(values[1]);
        else downloadDBCallback.updateUnzip(values[1]);
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        onDone.execute(isSuccess);
    }
}
