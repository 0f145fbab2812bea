/*
 * Lists three offline dictionary languages as radio rows, taken from LanguageHelper.LIST_LANGUAGE
 * by fixed index and each paired with that index. Each bind checks the row whose code equals the
 * dictionary stored in PreferenceHelper and hides the divider under the last row. It shows the
 * download icon only when that dictionary's database file already exists in the app's databases
 * directory. A click hands the whole LanguageItem to the LanguageItemCallback; saving the choice
 * and refreshing the rows happen outside this adapter.
 */
package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.listener.LanguageItemCallback;
import com.belmevex.easyspanish.model.other.LanguageItem;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.language.LanguageHelper;
import com.belmevex.easyspanish.util.news.DownloadOfflineDBHelper;

import java.io.File;
import java.util.ArrayList;

public class OfflineDictionaryAdapter extends RecyclerView.Adapter<OfflineDictionaryAdapter.ViewHolder> {
    private final Context context;
    private final PreferenceHelper preferenceHelper;
    private final LanguageItemCallback languageItemCallback;
    /**
     * Filled once at construction, and its insertion order is the display order. Its size drives
     * getItemCount, the bind guard and which row counts as last.
     */
    private final ArrayList<LanguageItem> languageItems;

    public OfflineDictionaryAdapter(Context context, LanguageItemCallback languageItemCallback) {
        this.context = context;
        this.languageItemCallback = languageItemCallback;
        preferenceHelper = new PreferenceHelper(context, "eup.mobi.spanishnews");
        this.languageItems = new ArrayList<>();
        this.languageItems.add(new LanguageItem(LanguageHelper.LIST_LANGUAGE[19], 19));
        this.languageItems.add(new LanguageItem(LanguageHelper.LIST_LANGUAGE[84], 84));
        this.languageItems.add(new LanguageItem(LanguageHelper.LIST_LANGUAGE[46], 46));
    }

    @NonNull
    @Override
    public OfflineDictionaryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_offline_dictionary, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OfflineDictionaryAdapter.ViewHolder holder, int position) {
        if (position < languageItems.size()) {
            LanguageItem languageItem = languageItems.get(position);

            holder.textView.setText(languageItem.getName());
            // The stored value is compared with equals, so a row shows as checked only when the
            // preference holds a value equal to its getCode; if no row matches, none is checked.
            boolean isSelected = preferenceHelper.getOfflineDict().equals(languageItem.getCode());
            holder.radioButton.setChecked(isSelected);
            holder.setupColorTextView(isSelected);

            // With three items, only position 2 hides its divider.
            holder.border.setVisibility(position == languageItems.size() - 1 ? View.GONE : View.VISIBLE);
            holder.itemView.setOnClickListener(view -> languageItemCallback.execute(languageItem));

            // The file check runs on every bind, so once a row is rebound its icon reflects a
            // download that finished since the last redraw.
            String dbFileName = DownloadOfflineDBHelper.getDBFileName(languageItem.getCode(), true);
            // The path is built from the package name: a package x gives /data/data/x/databases/
            // followed by the file name from DownloadOfflineDBHelper.
            String dbPath = "/data/data/" + context.getPackageName() + "/databases/" + dbFileName;
            File file = new File(dbPath);
            holder.ivDownload.setVisibility(file.exists() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return languageItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_view)
        TextView textView;
        @BindView(R.id.radio_button)
        AppCompatRadioButton radioButton;
        @BindView(R.id.border)
        View border;
        @BindView(R.id.iv_download)
        ImageView ivDownload;
        @BindColor(R.color.colorTextDefault)
        int colorDefault;
        @BindColor(R.color.colorTextDefaultNight)
        int colorDefaultNight;
        @BindColor(R.color.colorTextGray)
        int colorTextGray;
        @BindColor(R.color.colorTextGrayNight)
        int colorTextGrayNight;
        @BindColor(R.color.colorAccent)
        int colorAccent;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding has to come before setupTheme, which tints the divider and download icon
            // with the bound colors once per holder.
            ButterKnife.bind(this, itemView);
            setupTheme();
        }

        private void setupTheme() {
            border.setBackgroundColor(colorTextGray);
            ivDownload.setColorFilter(colorDefault);
        }

        void setupColorTextView(boolean isSelected) {
            textView.setTextColor(isSelected ? colorAccent : colorDefault);
        }
    }
}
