/*
 * Shows the user's notebook categories in a list, loaded from WordReviewDB on a background task
 * each time the activity resumes or the list is pulled to refresh. When the intent carries a JSON
 * "wordReviewItem" extra, the screen works in picking mode: tapping a category toggles that word's
 * membership, and tapping the favorite entry flips the word's favorite flag. Without that extra,
 * taps open WordsReviewActivity for the chosen category. Toolbar actions open a search dialog,
 * toggle editing in the adapter, cycle the saved sort order, or add a category through a dialog.
 * The adapter field stays null until the first load or first added category, so every handler
 * checks it before use.
 */
package com.belmevex.easyspanish.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.adapter.notebook.NotebookAdapter;
import com.belmevex.easyspanish.base.BaseActivity;
import com.belmevex.easyspanish.database.WordReviewDB;
import com.belmevex.easyspanish.google.admob.AdsBanner;
import com.belmevex.easyspanish.google.admob.AdsHelper;
import com.belmevex.easyspanish.google.admob.BannerEvent;
import com.belmevex.easyspanish.listener.IntegerCallback;
import com.belmevex.easyspanish.model.word.CategoryItem;
import com.belmevex.easyspanish.model.word.WordReviewItem;
import com.belmevex.easyspanish.util.Converter;
import com.belmevex.easyspanish.util.eventbus.EventBusState;
import com.belmevex.easyspanish.util.eventbus.EventFavoriteHelper;
import com.belmevex.easyspanish.util.eventbus.EventSettingsHelper;
import com.belmevex.easyspanish.util.ui.AlertHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NotebookActivity extends BaseActivity implements BannerEvent {

    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.tool_bar)
    Toolbar toolBar;

    @BindView(R.id.tool_bar_title)
    TextView toolBarTitle;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.place_holder)
    RelativeLayout placeHolder;

    @BindView(R.id.place_holder_img)
    ImageView placeHolderImageView;

    @BindView(R.id.place_holder_txt)
    TextView placeHolderTextView;

    @BindView(R.id.container_ad)
    LinearLayout containerAdView;

    @BindColor(R.color.colorTextDefaultNight)
    int colorTextDefaultNight;

    @BindColor(R.color.colorTextDefault)
    int colorTextDefault;

    /**
     * Set in onCreateOptionsMenu; updateSortingIcon dereferences it, so icon updates must come
     * after the menu exists.
     */
    private MenuItem sortingItem;
    /**
     * Null until a load finishes or the first category is added; each LoadNotebookTask completion
     * replaces it with a new adapter.
     */
    private NotebookAdapter adapter;
    /**
     * Null means browse mode; non-null means the screen is choosing notebooks for this one word.
     */
    private WordReviewItem wordReviewItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notebook);

        // Views must be bound before getDataFromIntent and setupUI, because both write to bound
        // views.
        ButterKnife.bind(this);

        getDataFromIntent();

        setupUI();

        AdsBanner adsBanner = new AdsBanner(this, getLifecycle());
        adsBanner.createBanner(containerAdView, false);
    }

    private void getDataFromIntent() {
        String wordReviewStr = getIntent().getStringExtra("wordReviewItem");
        Gson gson = new Gson();
        // Gson returns null for a null string, so a missing extra leaves wordReviewItem null and
        // the title falls back to the generic notebook label.
        wordReviewItem = gson.fromJson(wordReviewStr, WordReviewItem.class);
        String titleText = wordReviewItem != null ? wordReviewItem.getWord() : getString(R.string.notebook);
        toolBarTitle.setText(titleText);
    }

    private void setupUI() {
        setupTheme();
        setSupportActionBar(toolBar);
        // setSupportActionBar has just installed the toolbar, so the action bar is non-null here.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Each pull starts a fresh LoadNotebookTask, which rebuilds the adapter when its query
        // returns.
        swipeContainer.setOnRefreshListener(() ->
                new LoadNotebookTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR));
    }

    @Override
    public void setupTheme() {
        super.setupTheme();

        swipeContainer.setColorSchemeResources(R.color.colorPrimary);
        coordinatorLayout.setBackgroundResource(R.color.colorBackgroundLight);
        placeHolderTextView.setTextColor(colorTextDefault);
    }

    /**
     * Passing true shows the spinner and placeholder and hides the list; false does the reverse.
     * Callers set the placeholder text and image themselves.
     */
    private void showHideLoadingPlaceHolder(boolean mode) {
        swipeContainer.setRefreshing(mode);
        recyclerView.setVisibility(mode ? View.GONE : View.VISIBLE);
        placeHolder.setVisibility(mode ? View.VISIBLE : View.GONE);
    }

    /**
     * Reuses the loading layout but then stops the spinner, so the placeholder stays up as a
     * static empty or error message. It runs when building the adapter throws.
     */
    private void noInternet() {
        showHideLoadingPlaceHolder(true);
        swipeContainer.setRefreshing(false);
        placeHolderTextView.setText(getString(R.string.notebook_empty));
        placeHolderImageView.setImageResource(R.drawable.jlptt_errorr);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt from the database every time the screen returns to the foreground,
        // not only on first creation.
        new LoadNotebookTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Replaces any previous adapter with one built around the given list, and passes itemClick so
     * taps come back to this activity. If any step throws, the screen falls back to the error
     * placeholder instead of showing a half-built list.
     */
    private void setupRecyclerView(List<CategoryItem> categoryNotebookList) {
        try {
            adapter = new NotebookAdapter(this, wordReviewItem, categoryNotebookList, itemClick);
            LinearLayoutManager manager = new LinearLayoutManager(NotebookActivity.this);
            recyclerView.setLayoutManager(manager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);

            showHideLoadingPlaceHolder(false);

        } catch (Exception e) {
            noInternet();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notebook_menu, menu);
        sortingItem = menu.findItem(R.id.item_sort);
        // sortingItem must be assigned first, because updateSortingIcon sets the icon on it. The
        // icon reflects the sort mode saved in preferences.
        updateSortingIcon(preferenceHelper.getSortingNote());

        toolBar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // onBackPressed may start MainActivity before the superclass handles the home
                // item.
                onBackPressed();
                return super.onOptionsItemSelected(item);
            case R.id.item_search:
                search();
                break;
            case R.id.item_edit:
                if (adapter != null) {
                    adapter.toggleEditing();
                }
                break;
            case R.id.item_sort:
                sorting();
                break;
            case R.id.item_add:
                // Free users are limited to three notebooks
                if (!preferenceHelper.getUserData().isUserPremium()
                        && adapter != null && adapter.getItemCount() >= 3) {
                    // Returns early so the add dialog is never shown once the limit is reached.
                    AlertHelper.showPremiumOnlyDialog(this, getString(R.string.upgrade_to_add_more_notebook), null);
                    return true;
                }

                showAddAlert();

                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // When this activity is the only one in its task, back opens MainActivity and finishes
        // this screen, rather than leaving the app.
        if (isTaskRoot()) {
            startActivity(new Intent(NotebookActivity.this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the add-category dialog from the shared input layout and hides its description line.
     * An empty name shows a toast and keeps the dialog open. Otherwise a CategoryItem stamped with
     * the current time is stored through WordReviewDB.addCategory. On success the item goes into
     * the existing adapter, or becomes a one-item list for a new adapter. The dialog closes after
     * either database outcome.
     */
    private void showAddAlert() {
        AlertDialog.Builder dialogBuilder;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogBuilder = new AlertDialog.Builder(this, R.style.AppTheme_AlertTheme);
        } else {
            dialogBuilder = new AlertDialog.Builder(this);
        }

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_input_code, null);

        ImageView iconImageView = dialogView.findViewById(R.id.iv_icon);
        TextView titleTextView = dialogView.findViewById(R.id.tv_title);
        TextView buttonView = dialogView.findViewById(R.id.tv_desc);
        TextView editText = dialogView.findViewById(R.id.edt_code);
        Button dialogCancelButton = dialogView.findViewById(R.id.btn_cancel);
        Button dialogOkButton = dialogView.findViewById(R.id.btn_ok);

        iconImageView.setImageResource(R.drawable.ic_notes);
        titleTextView.setText(getString(R.string.notebook_add));
        buttonView.setVisibility(View.GONE);
        editText.setHint(getString(R.string.notebook_add_hint));

        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.show();


        dialogCancelButton.setOnClickListener((view) -> {
            if (alertDialog != null)
                alertDialog.dismiss();
        });
        dialogOkButton.setOnClickListener((view) -> {
            String categoryText = editText.getText().toString();
            // Only a zero-length name is rejected; a name of spaces is accepted as typed.
            if (categoryText == null || categoryText.isEmpty()) {
                Toast.makeText(NotebookActivity.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
            } else {
                CategoryItem categoryItem = new CategoryItem();
                categoryItem.setName(categoryText);
                categoryItem.setDate(System.currentTimeMillis());
                if (WordReviewDB.addCategory(categoryItem)) {
                    Toast.makeText(NotebookActivity.this, String.format(getString(R.string.add_category_success), categoryText), Toast.LENGTH_SHORT).show();
                    if (adapter != null) {
                        adapter.insertItem(categoryItem);
                        // Hides the placeholder in case the list was showing the empty or error
                        // state before this first insert.
                        showHideLoadingPlaceHolder(false);

                    } else {
                        List<CategoryItem> categoryItemList = new ArrayList<>();
                        categoryItemList.add(categoryItem);
                        // No adapter exists yet, for example when the initial load failed, so a
                        // new one is built around the single new category.
                        setupRecyclerView(categoryItemList);
                    }

                } else {
                    Toast.makeText(NotebookActivity.this, getString(R.string.add_category_failed), Toast.LENGTH_SHORT).show();
                }

                if (alertDialog != null)
                    alertDialog.dismiss();
            }
        });
    }

    /**
     * Opens the same input dialog for searching and pre-fills it with the adapter's current filter
     * key. OK applies the typed text as the filter, so an empty entry clears it. Cancel always
     * clears the filter by passing an empty string.
     */
    private void search() {
        AlertDialog.Builder dialogBuilder;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialogBuilder = new AlertDialog.Builder(this, R.style.AppTheme_AlertTheme);
        } else {
            dialogBuilder = new AlertDialog.Builder(this);
        }

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_input_code, null);

        ImageView iconImageView = dialogView.findViewById(R.id.iv_icon);
        TextView titleTextView = dialogView.findViewById(R.id.tv_title);
        TextView buttonView = dialogView.findViewById(R.id.tv_desc);
        TextView editText = dialogView.findViewById(R.id.edt_code);
        Button dialogCancelButton = dialogView.findViewById(R.id.btn_cancel);
        Button dialogOkButton = dialogView.findViewById(R.id.btn_ok);

        iconImageView.setImageResource(R.drawable.ic_notes);
        titleTextView.setText(getString(R.string.notebook_search));
        buttonView.setVisibility(View.GONE);
        editText.setHint(getString(R.string.notebook_add_hint));

        if (adapter != null && adapter.getKey() != null && !adapter.getKey().isEmpty()) {
            editText.setText(adapter.getKey());
        }

        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.show();


        dialogCancelButton.setOnClickListener((view) -> {
            if (adapter != null) {
                adapter.filter("");
            }
            if (alertDialog != null) alertDialog.dismiss();
        });
        dialogOkButton.setOnClickListener((view) -> {
            String key = editText.getText().toString();
            if (adapter != null) adapter.filter(key);
            if (alertDialog != null) alertDialog.dismiss();
        });
    }

    private void sorting() {
        // Sort modes cycle 0, 1, 2, 3 and back to 0. For example, a stored value of 3 becomes 4
        // and wraps to 0. The new mode updates the icon, is saved to preferences, and is applied
        // to the adapter if one exists.
        int sourting = preferenceHelper.getSortingNote() + 1;
        if (sourting > 3) sourting = 0;
        updateSortingIcon(sourting);
        preferenceHelper.setSortingNote(sourting);
        if (adapter != null) {
            adapter.sorting(sourting);
        }
    }
    /**
     * Picks one icon per sort mode from 0 to 3, tints it with the primary icon color, and puts it
     * on the toolbar item. Any other value keeps the mode-0 drawable chosen before the switch.
     */
    private void updateSortingIcon(int sourting){
        Drawable drawableSorting = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.ic_sorting_21));
        switch(sourting){
            case 0:
                drawableSorting = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.ic_sorting_21));
                break;
            case 1:
                drawableSorting = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.ic_sorting_12));
                break;
            case 2:
                drawableSorting = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.ic_sorting_az));
                break;
            case 3:
                drawableSorting = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.ic_sorting_za));
                break;
        }
        DrawableCompat.setTint(drawableSorting, ContextCompat.getColor(this, R.color.colorPrimaryIcon));
        sortingItem.setIcon(drawableSorting);
    }

    /**
     * Handles taps from the adapter. Positions at or past the item count are ignored, while -1 is
     * accepted because it is below any count. In browse mode taps open WordsReviewActivity; in
     * picking mode they change the current word's favorite flag or its categories.
     */
    private final IntegerCallback itemClick = new IntegerCallback() {
        @Override
        public void execute(int pos) {
            if (adapter == null || pos >= adapter.getItemCount()) return;

            // Position -1 stands for the favorite entry
            if (pos == -1) {
                if (wordReviewItem == null) {
                    Intent intent = new Intent(NotebookActivity.this, WordsReviewActivity.class);
                    Bundle bundle = new Bundle();
                    // Category id 0 is passed when opening the favorite entry.
                    bundle.putInt("categoryId", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);

                } else {
                    // The new state is the opposite of what the adapter currently shows for the
                    // favorite entry.
                    boolean isFavorite = !adapter.getFavorite();
                    // The database write comes first. The event, the in-memory flag, the adapter
                    // and the activity result change only if that write reports success.
                    if (WordReviewDB.setFavorite(wordReviewItem.getWord(), wordReviewItem.getLevel(), isFavorite)) {
                        EventBus.getDefault().post(new EventFavoriteHelper(EventBusState.FAVORITE_FLASHCARD, wordReviewItem.getWord(), isFavorite));

                        wordReviewItem.setFavorite(isFavorite);

                        String message = getString(isFavorite
                                ? R.string.add_word_to_favorite
                                : R.string.remove_word_from_favorite);
                        Toast.makeText(NotebookActivity.this, message, Toast.LENGTH_SHORT).show();
                        if (isFavorite) {
                            // The adapter is updated under category id 0, the same id used for the
                            // favorite entry in browse mode.
                            adapter.addedWordToCategory(0);
                        } else {
                            adapter.removedWordToCategory(0);
                        }

                        Intent intent = new Intent();
                        intent.putExtra("isFavorite", isFavorite);
                        // Records result code 765 with the new favorite state, so the activity
                        // that started this one can read it when this screen closes.
                        setResult(765, intent);
                    } else {
                        Toast.makeText(NotebookActivity.this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
                    }

                }
                return;
            }

            // Non-negative positions map straight to a category in the adapter.
            CategoryItem categoryItem = adapter.getItemWithPos(pos);

            if (wordReviewItem == null) {
                Intent intent = new Intent(NotebookActivity.this, WordsReviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("categoryId", categoryItem.getId());
                intent.putExtras(bundle);
                startActivity(intent);

            } else {
                String message;
                // The return value picks the branch: true is treated as the word having been added
                // to the category, false as removed. The adapter and toast follow that result.
                if (WordReviewDB.toggleEntryToCategory(categoryItem.getId(), wordReviewItem)) {
                    adapter.addedWordToCategory(categoryItem.getId());
                    message = String.format(getString(R.string.added_entry_to_category),
                            wordReviewItem.getWord(), categoryItem.getName());
                } else {
                    adapter.removedWordToCategory(categoryItem.getId());
                    message = String.format(getString(R.string.removed_entry_from_category),
                            wordReviewItem.getWord(), categoryItem.getName());
                }
                Toast.makeText(NotebookActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onSettingsEvent(EventSettingsHelper event) {
        super.onSettingsEvent(event);
        // Night mode and language changes recreate the activity so resources reload; other
        // settings changes get only the superclass handling.
        switch (event.getStateChange()) {
            case NIGHT_MODE:
            case CHANGED_LANGUAGE:
                resetActivity();
                break;
        }
    }

    @Override
    public void updateContentViewWithBanner(int height) {
        // Pads the list by 4dp on every side and adds the banner height to the bottom so the last
        // row is not hidden. For example, at density 2 with a 150 px banner, the bottom padding is
        // 8 + 150 = 158 px.
        int padding = Converter.Companion.dp2px(4, this);
        recyclerView.setPadding(padding, padding, padding, padding + height);
    }

    @Override
    public void onAdsmobEvent(AdsHelper event) {
        super.onAdsmobEvent(event);
        switch (event.getState()) {
            case REMOVE_ADS:
                // Once ads are removed, the banner container is hidden and the bottom padding
                // drops back to the plain 4dp.
                containerAdView.setVisibility(View.GONE);
                updateContentViewWithBanner(0);
                break;
        }
    }

    /**
     * Shows the loading placeholder on the UI thread, reads all categories off the main thread,
     * then builds the list back on the UI thread. Each run creates a new adapter, so running it
     * repeatedly resets edit mode and filter state held in the old adapter.
     */
    private class LoadNotebookTask extends AsyncTask<Void, Void, List<CategoryItem>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showHideLoadingPlaceHolder(true);
            placeHolderTextView.setText(getString(R.string.loading));
            placeHolderImageView.setImageResource(R.drawable.antenna);
        }

        @Override
        protected List<CategoryItem> doInBackground(Void... voids) {
            return WordReviewDB.fetchAllCategory();
        }

        @Override
        protected void onPostExecute(List<CategoryItem> notebookList) {
            super.onPostExecute(notebookList);
            setupRecyclerView(notebookList);
        }
    }
}
