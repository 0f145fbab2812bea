package com.belmevex.easyspanish.util.iap;

import android.os.AsyncTask;

import com.belmevex.easyspanish.model.userprofile.PremiumUser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the premium buyers: their total and the latest of them. The callback is not called when the
 * request fails.
 */
public class GetPremiumUser extends AsyncTask<Void, Void, PremiumUser> {
    private static final String URL = "https://api-spanish.company.example/api/premium/users?limit=20";
    private final PremiumUserCallback callback;

    public interface PremiumUserCallback {
        void execute(PremiumUser premiumUser);
    }

    public GetPremiumUser(PremiumUserCallback callback) {
        this.callback = callback;
    }

    @Override
    protected PremiumUser doInBackground(Void... voids) {
        Request request = new Request.Builder().url(URL).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) return null;
            return new Gson().fromJson(response.body().string(), PremiumUser.class);
        } catch (IOException | JsonSyntaxException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(PremiumUser premiumUser) {
        if (premiumUser != null && premiumUser.getUsers() != null) callback.execute(premiumUser);
    }
}
