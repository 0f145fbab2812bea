/*
 * Shows a dialog for writing a note on one word and saves that note. newInstance passes the word,
 * its list position and a level as arguments, and onViewCreated reads them. setupViews then loads
 * the word's WordReviewItem from WordReviewDB, or creates and saves one with that level, and fills
 * in any existing note. Pressing OK stores the note on the item and through HistoryDatabase,
 * updates the WordAdapter row at the given position if setWordAdapter attached one, and closes the
 * dialog; Cancel only closes it.
 */
package com.belmevex.easyspanish.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.adapter.WordAdapter;
import com.belmevex.easyspanish.database.HistoryDatabase;
import com.belmevex.easyspanish.database.WordReviewDB;
import com.belmevex.easyspanish.model.word.WordReviewItem;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.ui.AnimationHelper;

public class EdittextDF extends BaseDialogFragment {

    @BindView(R.id.edt_note)
    EditText editText;
    @BindView(R.id.tv_content)
    TextView titleTv;

    @BindString(R.string.add_note)
    String addNote;
    @BindString(R.string.enter_note)
    String enterNote;
    @BindString(R.string.something_wrong)
    String somethingWrong;

    /**
     * Loaded or created in setupViews; doAddNote writes into it, so OK cannot work before the view
     * is set up.
     */
    private WordReviewItem item;
    private PreferenceHelper preferenceHelper;

    private final String id = "";
    private final String content = "";
    /**
     * These defaults stay in place when the fragment has no arguments: word "", position 0, level
     * 0.
     */
    private String word = "";
    private int positionWord = 0;
    /**
     * Optional; when it is null, saving still writes the note but no list row is updated.
     */
    private WordAdapter wordAdapter;
    private int level = 0;
    private View view;

    @BindColor(R.color.colorTextDefaultNight)
    int colorTextDefaultNight;
    @BindColor(R.color.colorTextDefault)
    int colorTextDefault;
    @BindColor(R.color.colorTextGray)
    int colorTextGray;

    public EdittextDF() {
    }

    public static EdittextDF newInstance(String word, int position, int level) {

        Bundle args = new Bundle();
        args.putString("WORD", word);
        args.putInt("POSITION", position);
        args.putInt("LEVEL", level);
        EdittextDF fragment = new EdittextDF();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.preferenceHelper = new PreferenceHelper(getActivity(), "eup.mobi.spanishnews");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the dialog's title bar; requestFeature has to be called before content is added,
        // so it comes before inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_note, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        ButterKnife.bind(this, view);
        Bundle args = getArguments();
        if (args != null) {
            this.positionWord = args.getInt("POSITION", 0);
            // getString returns null when WORD is missing from the bundle, which replaces the
            // empty default.
            this.word = args.getString("WORD");
            this.level = args.getInt("LEVEL", 0);
        }

        // setupTheme runs before setupViews, and both need the bindings made just above.
        setupTheme();
        setupViews();
    }

    private void setupViews() {
        editText.setHint(enterNote);
        titleTv.setText(addNote);
        item = WordReviewDB.loadWord(word);
        // A word with no stored item gets a new one with the passed level, saved at once, so a
        // record exists even if the dialog is then cancelled.
        if (item == null) {
            item = new WordReviewItem(word, "", "。。。", "", level, false, 0);
            WordReviewDB.saveWordReview(item);
        }
        // Only a non-empty note fills the field; otherwise the hint stays visible.
        if (item.getNote() != null && item.getNote().length() > 0) {
            editText.setText(item.getNote());
        }
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok})
    void onClick(View view) {
       // The button action runs from the ScaleAnimation callback with factor 0.96, not directly on
       // the click.
       AnimationHelper.ScaleAnimation(view, () -> {
           switch (view.getId()) {
               case R.id.btn_cancel:
                   dismiss();
                   break;
               case R.id.btn_ok:
                   doAddNote();
                   break;
               default:
                   break;
           }
       },0.96f);
    }

    private void doAddNote() {
        WordReviewItem obj = item;
        String note = this.editText.getText().toString();
        // An empty field is not rejected; the empty string becomes the note and is passed on to
        // every store.
        obj.setNote(note);
        // The note is stored under the item's word, which is the word given to newInstance.
        new HistoryDatabase(requireContext()).getHandleNoteVocabulary().addNote(obj.getWord(), note);
        if (wordAdapter != null) {
            wordAdapter.setNote(positionWord, note);
        }
        dismiss();
    }

    private void setupTheme(){
            view.setBackgroundResource(android.R.color.white);

        titleTv.setTextColor(colorTextDefault);
        editText.setTextColor(colorTextDefault);
        editText.setHintTextColor(colorTextGray);
    }

    public void setWordAdapter(WordAdapter wordAdapte) {
        this.wordAdapter = wordAdapte;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Once the dialog shows, its window width is set to match the parent, while the height
        // wraps the content.
        dialog.setOnShowListener(dialogInterface -> {
            Window window = dialog.getWindow();
            if (window != null)
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        });
        return dialog;
    }
}
