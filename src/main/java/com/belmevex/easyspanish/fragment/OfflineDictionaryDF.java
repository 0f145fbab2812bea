/*
 * A dialog that lists offline dictionaries and lets the user pick one, then either keeps that pick
 * or reverts it when it closes. onCreate stores the current preference in lastOfflineDB as the
 * committed value. The adapter callback writes each pick into preferences at once. The close
 * button then checks the matching database file and either commits the pick or starts a download
 * that commits it. onDismiss writes lastOfflineDB back whenever it differs from the preference, so
 * a pick that was never committed is undone.
 */
package com.belmevex.easyspanish.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.adapter.OfflineDictionaryAdapter;
import com.belmevex.easyspanish.listener.LanguageItemCallback;
import com.belmevex.easyspanish.util.app.NetworkHelper;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.news.DownloadOfflineDBHelper;
import com.belmevex.easyspanish.util.ui.AnimationHelper;

import java.io.File;

public class OfflineDictionaryDF extends BaseDialogFragment {
    @BindView(R.id.title_tv)
    TextView titleTV;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.close_btn)
    AppCompatButton closeBtn;

    @BindColor(R.color.colorPrimaryIcon)
    int colorPrimary;

    @BindColor(android.R.color.white)
    int colorWhite;

    @BindColor(R.color.colorTextDefault)
    int colorTextDefault;

    @BindColor(R.color.colorTextDefaultNight)
    int colorTextDefaultNight;

    @BindColor(R.color.colorTextGrayNight)
    int colorTextGrayNight;

    @BindColor(R.color.colorTextGray)
    int colorTextGray;

    private View view;

    private OfflineDictionaryAdapter adapter;
    private PreferenceHelper preferenceHelper;
    /**
     * The committed dictionary code; onDismiss restores the preference to this value, so it must
     * be updated before dismissal for a new pick to stick.
     */
    private String lastOfflineDB = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The baseline is read once here, before any pick, so later preference writes by the
        // callback do not move it.
        preferenceHelper = new PreferenceHelper(getActivity(), "eup.mobi.spanishnews");
        lastOfflineDB = preferenceHelper.getOfflineDict();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_offline_dict, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        adapter = new OfflineDictionaryAdapter(getActivity(), languageItemCallback);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.close_btn)
    void onClickClose() {
        // The file check and dismiss run inside the callback given to
        // AnimationHelper.ScaleAnimation, together with the factor 0.94f.
        AnimationHelper.ScaleAnimation(closeBtn, () -> {
            // The file name comes from the preference as it is now, which already holds the latest
            // pick from the adapter callback.
            String nameofCurrFile = DownloadOfflineDBHelper.getDBFileName(preferenceHelper.getOfflineDict(), true);
            String pathofCurrFile = "/data/data/" + getContext().getPackageName() + "/databases/" + nameofCurrFile;
            File file = new File(pathofCurrFile);

            // A missing or too small (< 100 KB) database file triggers a new download
            long size = file.length();
            // Size is counted in whole kilobytes by truncating division, so 102,399 bytes gives 99
            // and triggers a download, while 102,400 bytes gives 100 and is kept.
            if (file.exists() == false || Integer.parseInt(String.valueOf(size / 1024)) < 100) {
                showDialogDownload();
            } else {
                // A dictionary already downloaded is taken at once.
                lastOfflineDB = preferenceHelper.getOfflineDict();
            }
            // dismiss runs on both branches, after lastOfflineDB may have been updated, so
            // onDismiss compares against the final committed value.
            dismiss();
        }, 0.94f);
    }

    private void showDialogDownload() {
        // With no network only a toast is shown and lastOfflineDB keeps its old value, so the pick
        // is reverted when the dialog closes.
        if (NetworkHelper.isNetWork(getContext())) {
            lastOfflineDB = preferenceHelper.getOfflineDict();
            DownloadOfflineDBHelper downloadOfflineDBHelper = new DownloadOfflineDBHelper(getContext(), preferenceHelper.getOfflineDict());
            downloadOfflineDBHelper.downloadDBWithUrl();
        } else {
            Toast.makeText(getContext(), getString(R.string.download_audio_no_interner), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves the tapped item's code to preferences immediately, redraws every row of the adapter
     * and logs an "offline" event with the item's name.
     */
    private final LanguageItemCallback languageItemCallback = languageItem -> {
        preferenceHelper.setOfflineDict(languageItem.getCode());
        adapter.notifyDataSetChanged();
        trackerEvent("offline", languageItem.getName(), "download");
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Closing by any path other than the close button leaves lastOfflineDB at its onCreate
        // value, so any pick made meanwhile is rolled back here.
        if (!lastOfflineDB.equals(preferenceHelper.getOfflineDict())) {
            preferenceHelper.setOfflineDict(lastOfflineDB);
        }
    }
}
