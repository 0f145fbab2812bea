package com.belmevex.easyspanish.util.iap;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Checks an activation code with the licence server: the request is {deviceId, code}; the answer's result
 * is the expiry date "yyyy-MM-dd HH:mm:ss" of a valid code, null for an unknown one. A failed request gives
 * a null answer.
 */
public class CheckCodeTask extends AsyncTask<String[], Void, CheckCodeTask.CodeResult> {
    private static final String URL = "https://api-spanish.company.example/api/premium/active-code";
    private final CheckCodeCallback callback;

    public interface CheckCodeCallback {
        void execute(CodeResult result);
    }

    public static class CodeResult {
        @SerializedName("result")
        private String result;
        @SerializedName("message")
        private String message;

        public String getResult() {
            return result;
        }
    }

    public CheckCodeTask(CheckCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    protected CodeResult doInBackground(String[]... requests) {
        FormBody body = new FormBody.Builder()
                .add("device_id", requests[0][0])
                .add("code", requests[0][1])
                .build();
        Request request = new Request.Builder().url(URL).post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), CodeResult.class);
        } catch (IOException | JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(CodeResult result) {
        callback.execute(result);
    }
}
