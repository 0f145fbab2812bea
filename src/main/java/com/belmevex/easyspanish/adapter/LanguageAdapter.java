/*
 * Lists languages as radio rows, marking the one whose name matches the saved current language
 * name. The list comes from LanguageHelper.getListLanguage: the constructor calls it with an empty
 * query, and onQueryTextChange calls it again with each new query, swaps the list in and redraws
 * all rows. A tap sends the tapped LanguageItem to LanguageItemCallback. The adapter itself
 * changes neither the saved language nor any checked state, so a new selection appears only after
 * the data is rebound.
 */
package com.belmevex.easyspanish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

    private final Context context;
    private final PreferenceHelper preferenceHelper;
    private final LanguageItemCallback languageItemCallback;
    /**
     * Not final because onQueryTextChange replaces it with the result for each query.
     */
    private ArrayList<LanguageItem> arrayList;

    public LanguageAdapter(Context context, LanguageItemCallback languageItemCallback) {
        this.context = context;
        this.languageItemCallback = languageItemCallback;
        preferenceHelper = new PreferenceHelper(context, "eup.mobi.spanishnews");
        arrayList = LanguageHelper.getListLanguage("");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_language, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position < arrayList.size()) {
            LanguageItem languageItem = arrayList.get(position);

            holder.textView.setText(languageItem.getName());

            // Selection is matched by display name, not by index, so it holds under filtering. If
            // a query leaves two rows, the saved language is checked wherever it lands, and no row
            // is checked when the query filters it out.
            boolean isChecked = preferenceHelper.getCurrentLanguageName().equals(languageItem.getName());

            holder.radioButton.setChecked(isChecked);
            // Runs on every bind so that a recycled row that once showed the selected language
            // goes back to the default colour.
            holder.setupColorTextView(isChecked);
            // The divider is hidden only on the last row: with three results, rows 0 and 1 show it
            // and row 2 does not.
            holder.border.setVisibility(position == arrayList.size() - 1? View.GONE: View.VISIBLE);

            // The item object is captured rather than its index, so the callback receives the
            // language this row displayed.
            holder.itemView.setOnClickListener(view -> languageItemCallback.execute(languageItem));
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.radio_button)
        AppCompatRadioButton radioButton;
        @BindView(R.id.tv)
        TextView textView;
        @BindView(R.id.border)
        View border;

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
            ButterKnife.bind(this, itemView);
            setupTheme();
        }

        private void setupTheme() {
            border.setBackgroundColor(colorTextGray);
        }

        void setupColorTextView(boolean isChecked) {
            textView.setTextColor(isChecked? colorAccent: colorDefault);
        }
    }

    /**
     * Each call rebuilds the whole list from the helper; the previous list is not reused or
     * filtered further.
     */
    public void onQueryTextChange(String newText) {
        arrayList = LanguageHelper.getListLanguage(newText);
        // A full redraw is used because the new list can differ from the old one in both size and
        // order.
        notifyDataSetChanged();
    }
}
