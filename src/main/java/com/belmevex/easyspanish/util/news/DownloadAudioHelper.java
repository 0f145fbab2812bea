/*
 * Downloads a news item's audio file into the app's private files directory on a background pool
 * thread, optionally behind a progress dialog the user cannot dismiss. downloadAudioWithUrl
 * creates the dialog first when asked, then hands DownloadAudioProgress three callbacks:
 * preparation finished, final success or failure, and progress. Each callback checks the dialog
 * for null, because it exists only when the alert was requested. On success it also posts a
 * DOWNLOADED_AUDIO event on the default EventBus for any subscribers. A static helper shows the
 * premium-only tip alert.
 */
package com.belmevex.easyspanish.util.news;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.listener.StringCallback;
import com.belmevex.easyspanish.util.eventbus.EventBusState;
import com.belmevex.easyspanish.util.eventbus.EventSettingsHelper;
import com.belmevex.easyspanish.util.language.DownloadAudioProgress;
import com.belmevex.easyspanish.util.ui.AlertHelper;
import com.belmevex.easyspanish.view.progressdialog.MyProgressDialog;

import org.greenrobot.eventbus.EventBus;

public class DownloadAudioHelper {
    private Context context;
    private String idNews;
    private MyProgressDialog myProgressDialog;

    public DownloadAudioHelper(Context context, String idNews) {
        this.context = context;
        this.idNews = idNews;
    }

    public DownloadAudioHelper(Context context, StringCallback callback) {
        this.context = context;
    }

    public static void showPremiumOnlyAlert(Context context) {
        AlertHelper.showTipAlert(context, R.drawable.img_premium,
                context.getResources().getString(R.string.premium_only),
                context.getResources().getString(R.string.download_audio_not_premium),
                null);
    }

    public void downloadAudioWithUrl(String url, boolean isShowProgressAlert) {
        if (isShowProgressAlert) {
            showProgressAlert();
        }
        // The app's private files directory is the download target, passed to the task together
        // with the URL and idNews as three string parameters in that order.
        String path = context.getApplicationContext().getFilesDir().getAbsolutePath();

        DownloadAudioProgress downloadAudioProgress = new DownloadAudioProgress(() -> {
            if (myProgressDialog != null) myProgressDialog.prepareDataSuccess();
        }, isSuccess -> {
            if (isSuccess) {
                if (myProgressDialog != null) myProgressDialog.downloadAudioSuccessful();
                EventBus.getDefault().post(new EventSettingsHelper(EventBusState.DOWNLOADED_AUDIO));
            } else {
                if (myProgressDialog != null) myProgressDialog.downloadAudioFailed();
            }
        }, progress -> {
            if (myProgressDialog != null) myProgressDialog.updateProgress(progress);
        });
        // THREAD_POOL_EXECUTOR lets this download run alongside other AsyncTasks instead of
        // waiting in the default serial queue.
        downloadAudioProgress.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, path, idNews);
    }

    private void showProgressAlert() {
        // The themed dialog constructor is used from Lollipop up, and older versions get the
        // default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            myProgressDialog = new MyProgressDialog(context, R.style.AppTheme_AlertTheme);
        } else {
            myProgressDialog = new MyProgressDialog(context);
        }
        // Not cancelable, so a back press or an outside touch does not close the dialog while the
        // callbacks still drive it.
        myProgressDialog.setCancelable(false);
        myProgressDialog.show();
        myProgressDialog.setTextColor();
    }
}
