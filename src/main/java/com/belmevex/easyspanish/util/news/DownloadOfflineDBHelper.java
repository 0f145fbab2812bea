/*
 * Downloads the offline dictionary database for the user's source language as a .7z archive and
 * unpacks it, behind a progress dialog the user cannot dismiss. The constructor turns the language
 * code into a file name ending in ".db" through getDBFileName. downloadDBWithUrl then shows the
 * dialog, builds the archive URL from that name and starts DownloadDBProgress on the thread pool.
 * The task's callbacks move the dialog through preparation, download progress, unzipping and
 * success or failure. They use the dialog without a null check, so showProgressAlert must run
 * before the task starts.
 */
package com.belmevex.easyspanish.util.news;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.util.language.DownloadDBProgress;
import com.belmevex.easyspanish.view.progressdialog.MyProgressDialog;

public class DownloadOfflineDBHelper {
    private final Context context;
    private final String dbName;
    private static final String DICT_BASE_URL = "https://files.example/databases/%s.7z";
    private static final String ES_EN = "esen";
    private static final String ES_VI = "esvi";
    private static final String ES_KO = "esko";
    private MyProgressDialog myProgressDialog;


    public DownloadOfflineDBHelper(Context context, String languageSrcCode) {
        this.context = context;
        // dbName keeps the ".db" suffix, so for "vi" the archive name formatted below is
        // "esvi.db.7z".
        this.dbName = getDBFileName(languageSrcCode, true);
    }

    public void downloadDBWithUrl() {
        showProgressAlert();

        DownloadDBProgress downloadDBProgress = new DownloadDBProgress(context, () -> myProgressDialog.prepareDataSuccess(), success -> {
            if (success) {
                myProgressDialog.downloadDBSuccessful();
            } else {
                myProgressDialog.downloadDBFailed();
            }
        }, new DownloadDBProgress.DownloadDBCallback() {
            @Override
            public void updateDownload(int progress) {
                myProgressDialog.updateProgress(progress);
            }

            @Override
            public void updateUnzip(int progress) {
                // The unzip progress value is ignored; each call only switches the dialog to its
                // unzip state.
                myProgressDialog.showUnzipDB();
            }
        });
        String url = String.format(DICT_BASE_URL, dbName);
        // The package name string, not an absolute path, is what the task receives as its folder
        // argument.
        String pathFolder = context.getPackageName();
        downloadDBProgress.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, pathFolder, dbName);
    }

    private void showProgressAlert() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            myProgressDialog = new MyProgressDialog(context, R.style.AppTheme_AlertTheme);
        } else {
            myProgressDialog = new MyProgressDialog(context);
        }
        myProgressDialog.setCancelable(false);
        myProgressDialog.show();
        myProgressDialog.setTextColor();
    }

    /**
     * Maps "ko" to esko, "vi" to esvi and every other code to esen, so ("ko", false) gives "esko"
     * and ("fr", true) gives "esen.db". A null code throws NullPointerException, because a switch
     * on a null String does.
     */
    public static String getDBFileName(String languageSrcCode, boolean withDbExtension) {
        String fileName;

        switch (languageSrcCode) {
            case "ko":
                fileName = DownloadOfflineDBHelper.ES_KO;
                break;
            case "vi":
                fileName = DownloadOfflineDBHelper.ES_VI;
                break;
            default:
                fileName = DownloadOfflineDBHelper.ES_EN;
                break;
        }

        // Append ".db" if withDbExtension is true
        return fileName + (withDbExtension ? ".db" : "");
    }
}
