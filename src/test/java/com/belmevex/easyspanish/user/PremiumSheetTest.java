/*
 * Robolectric tests of the premium purchase sheet shown over a bare host activity. Setup resets
 * the view-model factory, shows the sheet and waits until the premium price text is filled, the
 * sign that plan prices have arrived. Teardown takes the host through pause, stop and destroy.
 * Each test then reads the sheet's text views or taps its plan layouts, and some poll for values
 * that arrive after the prices.
 */
package com.belmevex.easyspanish.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.userprofile.SignInActivity;
import com.belmevex.easyspanish.fragment.PremiumBSDF;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.belmevex.easyspanish.user.UserTests.click;
import static com.belmevex.easyspanish.user.UserTests.prefs;
import static com.belmevex.easyspanish.user.UserTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The premium sheet as the main screen opens it: plans from the billing stand-in, the sale feed, buyers. */
@RunWith(RobolectricTestRunner.class)
public class PremiumSheetTest {
    private ActivityController<UserTests.Host> controller;
    private UserTests.Host host;
    private PremiumBSDF sheet;

    @Before
    public void openSheet() throws Exception {
        // Reset before the host is built, so the screen created next starts from the factory set
        // up for this test.
        UserTests.freshViewModelFactory();
        controller = Robolectric.buildActivity(UserTests.Host.class).setup();
        host = controller.get();
        sheet = new PremiumBSDF(true);
        sheet.show(host.getSupportFragmentManager(), sheet.getTag());
        // An empty premium price means plan prices have not been delivered yet, so this wait is
        // what lets every test read them.
        waitFor(() -> sheet.getView() != null && text(R.id.tv_price_premium).length() > 0);
    }

    @After
    public void closeScreen() {
        // The sheet's carousel timer and buyer lookup end with its screen, not inside a later test.
        controller.pause().stop().destroy();
    }

    private String text(int id) {
        return ((TextView) sheet.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePlansAtTheBillingPrices() {
        // All three plans show the same price text, and that text holds at least one digit.
        assertEquals(text(R.id.tv_price_premium), text(R.id.tv_price_sub3));
        assertEquals(text(R.id.tv_price_premium), text(R.id.tv_price_sub12));
        assertTrue(text(R.id.tv_price_premium).matches(".*\\d.*"));
    }

    @Test
    public void showsTheSaleOfTheInHouseFeedOnItsPlan() {
        // The discount arrives later than the prices, so it is polled; the same label must also
        // hold a range shaped like dd/dd - dd/dd.
        waitFor(() -> text(R.id.tv_sale_sub12).contains("-30%"));
        assertTrue(text(R.id.tv_sale_sub12).matches(".*\\d\\d/\\d\\d - \\d\\d/\\d\\d.*"));
        TextView oldPrice = sheet.getView().findViewById(R.id.tv_old_price_sub12);
        // The old price is struck through through its paint flags, while the sub3 plan has no sale
        // text at all.
        assertTrue((oldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("", text(R.id.tv_sale_sub3));
    }

    @Test
    public void showsReviewsWithTheSalePageAndTheBuyerCounter() {
        ViewPager pager = sheet.getView().findViewById(R.id.view_pager_premium);
        // The review pager is polled until it has six pages, then the tv_number5_premium counter
        // until it reads 6, with tv_number4_premium expected at 0.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 6);
        waitFor(() -> text(R.id.tv_number5_premium).equals("6"));
        assertEquals("0", text(R.id.tv_number4_premium));
        assertEquals("Marta", text(R.id.tv_user_name));
    }

    @Test
    public void buyingSignedInComesBackUnpaid() throws Exception {
        UserTests.signIn("tom@mail.example", "becker-es");
        // After the purchase flow returns, the sheet is still attached and the stored user is not
        // premium.
        click(sheet.getView().findViewById(R.id.layout_premium));
        assertTrue(sheet.isAdded());
        assertFalse(prefs().getUserData().isUserPremium());
    }

    @Test
    public void buyingSignedOutAsksToSignInFirst() {
        // Signed out, a plan tap opens an alert whose positive button must start the sign-in
        // screen.
        click(sheet.getView().findViewById(R.id.layout_sub3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        click(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
    }
}
