/*
 * Fetches one URL with OkHttp on AsyncTask's background thread and streams the body to a file
 * through the shared copy helper, which DownloadDBProgress also calls for both of its stages.
 * AsyncTask runs the constructor's callbacks on the main thread in a fixed order: onStart before
 * the work, onProgress for each published percentage, then onDone with the result.
 */
package com.belmevex.easyspanish.util.language;

import android.os.AsyncTask;

import com.belmevex.easyspanish.listener.BooleanCallback;
import com.belmevex.easyspanish.listener.IntegerCallback;
import com.belmevex.easyspanish.listener.VoidCallback;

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
 * Downloads the audio of one news item into a folder as "<newsId>.mp3" (arguments: url, folder, news id),
 * reporting the percentage done; a failed download leaves no file.
 */
public class DownloadAudioProgress extends AsyncTask<String, Integer, Boolean> {
    private final VoidCallback onStart;
    private final BooleanCallback onDone;
    private final IntegerCallback onProgress;

    public DownloadAudioProgress(VoidCallback onStart, BooleanCallback onDone, IntegerCallback onProgress) {
        this.onStart = onStart;
        this.onDone = onDone;
        this.onProgress = onProgress;
    }

    @Override
    protected void onPreExecute() {
        onStart.execute();
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        File file = new File(strings[1], strings[2] + ".mp3");
        Request request = new Request.Builder().url(strings[0]).build();
        // Try-with-resources closes the response however the block ends, including the early false
        // return.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body returns before any FileOutputStream is opened, so
            // there is no file to remove.
            if (!response.isSuccessful() || body == null) return false;
            copy(body.byteStream(), new FileOutputStream(file), body.contentLength(), this::publishProgress);
            return true;
        } catch (IOException e) {
            // Removes the partial file if the stream failed after the file was opened.
            file.delete();
            return false;
        }
    }

    /** Copies in to out and closes both, calling progress with the percentage done when the length is known. */
    static void copy(InputStream in, OutputStream out, long length, ProgressListener progress) throws IOException {
        try (InputStream input = in; OutputStream output = out) {
            byte[] buffer = new byte[8192];
            long done = 0;
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
                done += read;
                // The percentage is computed in long arithmetic so large files do not overflow:
                // 4096 of 8192 bytes gives 50. A length of -1 or 0, as when no Content-Length is
                // sent, reports nothing.
                if (length > 0) progress.onProgress((int) (done * 100 / length));
            }
        }
    }

    interface ProgressListener {
        void onProgress(Integer percent);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onProgress.execute(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        onDone.execute(isSuccess);
    }
}
