/*
 * Wraps a Dialog around one layout and moves it through three looks. First a spinning bar, for the
 * start and for unzipping. Then a percent bar, through updateProgress and the calls that reset it
 * to 0. Last, a result message with an OK button, set by finish. Once finish has hidden the bar
 * and the percent, later progress calls still set values, but nothing here shows those views
 * again.
 */
package com.belmevex.easyspanish.view.progressdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.util.app.PreferenceHelper;

/**
 * Progress of a download, an unpacking or a word import. A finished job shows its result with an
 * OK button that closes the dialog.
 */
public class MyProgressDialog extends Dialog {
    private TextView messageTv;
    private TextView percentTv;
    private ProgressBar progressBar;
    private Button okBtn;

    public MyProgressDialog(Context context) {
        super(context);
        init();
    }

    public MyProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        // Must come before setContentView. Requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_my_progress);
        messageTv = findViewById(R.id.tv_progress_message);
        percentTv = findViewById(R.id.tv_progress_percent);
        progressBar = findViewById(R.id.pb_progress);
        okBtn = findViewById(R.id.btn_progress_ok);
        okBtn.setOnClickListener(v -> dismiss());
        messageTv.setText(R.string.loading);
        progressBar.setIndeterminate(true);
    }

    /** Text colours for the current day or night theme. */
    public void setTextColor() {
        // Reads the night-mode flag on every call, so call it again after the theme changes.
        boolean isNight = new PreferenceHelper(getContext(), "eup.mobi.spanishnews").isNightMode();
        int color = ContextCompat.getColor(getContext(), isNight ? R.color.colorTextDefaultNight : R.color.colorTextDefault);
        messageTv.setTextColor(color);
        percentTv.setTextColor(color);
    }

    /** The job has started: progress runs from 0. */
    public void prepareDataSuccess() {
        messageTv.setText(R.string.loading);
        updateProgress(0);
    }

    public void updateProgress(int percent) {
        // Clamps to 0..100: 130 shows 100% and -5 shows 0%.
        int value = Math.max(0, Math.min(100, percent));
        // Any progress value switches the bar from spinning to filled.
        progressBar.setIndeterminate(false);
        progressBar.setProgress(value);
        percentTv.setText(value + "%");
    }

    public void showUnzipDB() {
        messageTv.setText(R.string.progress_unzipping);
        progressBar.setIndeterminate(true);
        // Clears the percent because the length of unzipping is not reported.
        percentTv.setText("");
    }

    public void importJLPTLevel(int level) {
        // The level number is formatted into the message, and the bar restarts at 0 for each
        // level.
        messageTv.setText(getContext().getString(R.string.progress_import_level, level));
        updateProgress(0);
    }

    public void importJLPTFailed(int level) {
        finish(getContext().getString(R.string.progress_import_level_failed, level));
    }

    public void downloadAudioSuccessful() {
        finish(getContext().getString(R.string.download_success));
    }

    public void downloadAudioFailed() {
        finish(getContext().getString(R.string.cant_download_data));
    }

    public void downloadDBSuccessful() {
        finish(getContext().getString(R.string.download_success));
    }

    public void downloadDBFailed() {
        finish(getContext().getString(R.string.cant_download_data));
    }

    private void finish(String message) {
        messageTv.setText(message);
        progressBar.setVisibility(View.GONE);
        percentTv.setVisibility(View.GONE);
        okBtn.setVisibility(View.VISIBLE);
        // Lets the back key close the finished dialog as well as the OK button.
        setCancelable(true);
    }
}
