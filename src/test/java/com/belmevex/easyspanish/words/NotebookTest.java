/*
 * Exercises the notebook list screen: the favourites row above the user's notebooks; creating,
 * renaming, deleting, sorting and searching notebooks; and the mode in which a word handed over in
 * the intent is added to or removed from favourites and notebooks. Notebooks are stored directly
 * into WordReviewDB before open builds the screen, and results are checked both on the rows and in
 * the database. Dialog-driven actions share one flow: press a menu item, then fill in the latest
 * dialog's edit field and confirm through typeInDialog. Row positions double as child indexes,
 * which holds because these short lists are fully laid out.
 */
package com.belmevex.easyspanish.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.NotebookActivity;
import com.belmevex.easyspanish.activity.WordsReviewActivity;
import com.belmevex.easyspanish.database.WordReviewDB;
import com.belmevex.easyspanish.model.user.User;
import com.belmevex.easyspanish.model.word.CategoryItem;
import com.belmevex.easyspanish.model.word.WordReviewItem;
import com.belmevex.easyspanish.util.app.PreferenceHelper;
import com.belmevex.easyspanish.util.news.GetTagColorHelper;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotebookTest {

    private static CategoryItem notebook(String name, long date) {
        CategoryItem item = new CategoryItem();
        item.setName(name);
        item.setDate(date);
        // Writes the notebook before any screen exists, so open lists it straight away; the date
        // sets its place in the default order.
        WordReviewDB.addCategory(item);
        // The same object is returned so tests can compare its id with later reads.
        return item;
    }

    private static NotebookActivity open(Intent intent) {
        NotebookActivity activity = Robolectric.buildActivity(NotebookActivity.class, intent).setup().get();
        // Waits until the adapter is set and at least the favourites row is laid out.
        Waits.until(() -> rows(activity).getAdapter() != null && rows(activity).getChildCount() > 0);
        return activity;
    }

    private static RecyclerView rows(NotebookActivity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    private static List<String> titles(NotebookActivity activity) {
        // Settles pending work first, so the rows reflect the latest change.
        Waits.settle();
        List<String> titles = new ArrayList<>();
        RecyclerView list = rows(activity);
        // Only laid-out children are read, which covers every row for the few notebooks these
        // tests create.
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title_tv)).getText().toString());
        return titles;
    }

    private static void clickRow(NotebookActivity activity, int position) {
        rows(activity).getChildAt(position).performClick();
        Waits.settle();
    }

    private static Dialog typeInDialog(String text) {
        // Takes whichever dialog opened last, so callers must open the intended one just before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edt_code)).setText(text);
        dialog.findViewById(R.id.btn_ok).performClick();
        Waits.settle();
        return dialog;
    }

    @Test
    public void listsTheFavouritesRowWithItsCountThenTheNotebooks() {
        notebook("Verbs", 1000);
        WordReviewDB.setFavorite("casa", 1, true);
        NotebookActivity activity = open(new Intent());
        // The favourites row comes first, followed by the notebooks.
        assertEquals(List.of("Favorite", "Verbs"), titles(activity));
        // One favourite word shows as 1 w on the favourites row. The count arrives after the rows,
        // hence the wait.
        Waits.until(() -> "1 w".equals(((TextView) rows(activity).getChildAt(0).findViewById(R.id.desc_tv_1)).getText().toString()));
    }

    @Test
    public void createsANotebookAndAFreeUserStopsAtThreeRows() {
        NotebookActivity activity = open(new Intent());
        shadowOf(activity).clickMenuItem(R.id.item_add);
        assertEquals("New notebook", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        typeInDialog("Food");
        // The new notebook appears under favourites and is the only stored notebook.
        assertEquals(List.of("Favorite", "Food"), titles(activity));
        assertEquals("Food", WordReviewDB.fetchAllCategory().get(0).getName());

        shadowOf(activity).clickMenuItem(R.id.item_add);
        typeInDialog("Travel");
        shadowOf(activity).clickMenuItem(R.id.item_add);
        // A free user has at most two notebooks. The third press shows the upgrade message instead
        // of the name dialog and stores nothing.
        assertEquals(activity.getString(R.string.upgrade_to_add_more_notebook),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(2, WordReviewDB.fetchAllCategory().size());

        // Storing a user with is_premium true lifts the limit, so the next name is saved as the
        // third notebook.
        new PreferenceHelper(activity, "eup.mobi.spanishnews").setUserData(
                new Gson().fromJson("{\"id\":\"1\",\"username\":\"a\",\"is_premium\":true}", User.class));
        shadowOf(activity).clickMenuItem(R.id.item_add);
        typeInDialog("Sport");
        assertEquals(3, WordReviewDB.fetchAllCategory().size());
    }

    @Test
    public void anEmptyNameCreatesNothingAndKeepsTheDialogOpen() {
        NotebookActivity activity = open(new Intent());
        shadowOf(activity).clickMenuItem(R.id.item_add);
        // An empty name is rejected: the dialog stays open, a toast reports the error and nothing
        // is stored.
        Dialog dialog = typeInDialog("");
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.something_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(WordReviewDB.fetchAllCategory().isEmpty());
    }

    @Test
    public void renamesANotebookInEditMode() {
        CategoryItem verbs = notebook("Verbs", 1000);
        NotebookActivity activity = open(new Intent());
        // Edit mode gives notebook rows their edit and delete buttons. Row 1 is Verbs because row
        // 0 is favourites.
        shadowOf(activity).clickMenuItem(R.id.item_edit);
        Waits.settle();
        rows(activity).getChildAt(1).findViewById(R.id.btn_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Rename notebook", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The rename dialog starts filled with the current name.
        assertEquals("Verbs", ((TextView) dialog.findViewById(R.id.edt_code)).getText().toString());
        typeInDialog("Irregular verbs");
        assertEquals(List.of("Favorite", "Irregular verbs"), titles(activity));
        assertEquals("Irregular verbs", WordReviewDB.fetchAllCategory().get(0).getName());
        // Renaming updates the stored notebook in place; its id is unchanged.
        assertEquals(verbs.getId(), WordReviewDB.fetchAllCategory().get(0).getId());
    }

    @Test
    public void deletesANotebookAfterConfirming() {
        notebook("Verbs", 1000);
        NotebookActivity activity = open(new Intent());
        shadowOf(activity).clickMenuItem(R.id.item_edit);
        Waits.settle();
        rows(activity).getChildAt(1).findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(List.of("Favorite"), titles(activity));
        assertTrue(WordReviewDB.fetchAllCategory().isEmpty());
        assertEquals("Notebook deleted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sortsByDateThenByName() {
        notebook("Beta", 2000);
        notebook("Alpha", 1000);
        notebook("Gamma", 3000);
        NotebookActivity activity = open(new Intent());
        // Dates 2000, 1000 and 3000 give the default newest-first order Gamma, Beta, Alpha. One
        // press of sort switches to names from A to Z.
        assertEquals(List.of("Favorite", "Gamma", "Beta", "Alpha"), titles(activity));
        shadowOf(activity).clickMenuItem(R.id.item_sort);
        assertEquals(List.of("Favorite", "Alpha", "Beta", "Gamma"), titles(activity));
        shadowOf(activity).clickMenuItem(R.id.item_sort);
        shadowOf(activity).clickMenuItem(R.id.item_sort);
        // Two more presses cycle back to newest first, and the chosen order is stored as sort
        // value 3.
        assertEquals(List.of("Favorite", "Gamma", "Beta", "Alpha"), titles(activity));
        assertEquals(3, new PreferenceHelper(activity, "eup.mobi.spanishnews").getSortingNote());
    }

    @Test
    public void searchFiltersTheNotebooksAndCancelClearsIt() {
        notebook("Verbs", 1000);
        notebook("Food", 2000);
        NotebookActivity activity = open(new Intent());
        shadowOf(activity).clickMenuItem(R.id.item_search);
        typeInDialog("ver");
        // A search for ver keeps Verbs and drops Food.
        assertEquals(List.of("Favorite", "Verbs"), titles(activity));
        shadowOf(activity).clickMenuItem(R.id.item_search);
        assertEquals("ver", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edt_code)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // Reopening search shows the last query. Cancel clears the filter, and the default order
        // returns with Food (date 2000) ahead of Verbs (date 1000).
        assertEquals(List.of("Favorite", "Food", "Verbs"), titles(activity));
    }

    @Test
    public void addsAWordFromAWordScreenToFavouritesAndANotebookAndTakesItOut() {
        CategoryItem verbs = notebook("Verbs", 1000);
        // A word passed as JSON under wordReviewItem puts the screen in add-word mode, with the
        // word as the toolbar title.
        Intent intent = new Intent().putExtra("wordReviewItem",
                new Gson().toJson(new WordReviewItem("comer", "koˈmeɾ", "to eat", "v", 2, false, 0)));
        NotebookActivity activity = open(intent);
        assertEquals("comer", ((TextView) activity.findViewById(R.id.tool_bar_title)).getText().toString());
        // In this mode the favourites row shows 0 w, since comer is not yet a favourite.
        Waits.until(() -> "0 w".equals(((TextView) rows(activity).getChildAt(0).findViewById(R.id.desc_tv_1)).getText().toString()));

        // Row 0 toggles the word in favourites, and each click flips it.
        clickRow(activity, 0);
        assertTrue(WordReviewDB.isFavorite("comer"));
        assertEquals("Added to favorites.", ShadowToast.getTextOfLatestToast());
        clickRow(activity, 0);
        assertFalse(WordReviewDB.isFavorite("comer"));

        // Row 1 toggles the word in the Verbs notebook; the second tap takes it out again.
        clickRow(activity, 1);
        assertEquals("comer", WordReviewDB.getEntryWords(verbs.getId()).get(0).getWord());
        assertEquals("Added comer to Verbs.", ShadowToast.getTextOfLatestToast());
        clickRow(activity, 1);
        assertTrue(WordReviewDB.getEntryWords(verbs.getId()).isEmpty());
        // In add-word mode these row clicks file the word and open no other screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPhraseWithAQuestionMarkAddedToANotebookIsColouredInTheArticle() {
        notebook("Phrases", 1000);
        // Filing the phrase in the Phrases notebook marks it, so convertTag wraps that text in the
        // red span inside article markup.
        clickRow(open(new Intent().putExtra("wordReviewItem",
                new Gson().toJson(new WordReviewItem("¿Qué tal?", "ke tal", "how are you?", "phr", 1, false, 0)))), 1);
        assertEquals("<p><span class=\"red\">¿Qué tal?</span> Bien.</p>",
                GetTagColorHelper.convertTag("<p>¿Qué tal? Bien.</p>"));
    }

    @Test
    public void opensANotebookOrTheFavouritesInTheReviewScreen() {
        CategoryItem verbs = notebook("Verbs", 1000);
        NotebookActivity activity = open(new Intent());
        // Outside add-word mode a notebook row opens the review screen with that notebook's id.
        clickRow(activity, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordsReviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(verbs.getId(), started.getIntExtra("categoryId", -1));
        clickRow(activity, 0);
        // The favourites row opens the review screen with categoryId 0.
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("categoryId", -1));
    }
}
