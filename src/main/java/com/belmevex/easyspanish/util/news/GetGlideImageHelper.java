package com.belmevex.easyspanish.util.news;

import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.belmevex.easyspanish.listener.StringCallback;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class GetGlideImageHelper extends AsyncTask<String, Void, String> {
    private Context context;
    private StringCallback postCallback;

    public GetGlideImageHelper(Context context, StringCallback postCallback) {
        this.context = context;
        this.postCallback = postCallback;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            FutureTarget<File> futureTarget = Glide.with(context).asFile().load(strings[0]).submit();
            // get() blocks until Glide finishes, which is acceptable only because doInBackground
            // runs off the main thread.
            File file = futureTarget.get();
            return "file://" + file.getAbsolutePath();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onPostExecute(String resourceUrl) {
        super.onPostExecute(resourceUrl);
        // Releases the context reference after use; an AsyncTask instance cannot be executed a
        // second time.
        context = null;
        if (postCallback != null) {
            postCallback.execute(resourceUrl);
        }
    }
}
