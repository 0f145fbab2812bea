/*
 * Checks the settings page that offers premium, purchase restore, an activation code and rate,
 * share and feedback rows, with the fragment placed on a plain themed host activity. Each test
 * taps one view and then checks one of several results: the EventSettingsHelper states this object
 * collects from the default EventBus, a dialog or toast, the stored user data, or the intent the
 * host was asked to start. Setup resets the view-model factory and registers on the bus before the
 * fragment exists, so no event is missed. Teardown unregisters so the shared default bus stops
 * delivering to this instance.
 */
package com.belmevex.easyspanish.user;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.fragment.SettingsAllFragment;
import com.belmevex.easyspanish.util.eventbus.EventBusState;
import com.belmevex.easyspanish.util.eventbus.EventSettingsHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.belmevex.easyspanish.user.UserTests.click;
import static com.belmevex.easyspanish.user.UserTests.prefs;
import static com.belmevex.easyspanish.user.UserTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The premium and links page of the settings sheet. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAllTest {
    /**
     * Filled in delivery order by onSettingsEvent; tests compare the whole list, so an extra or
     * repeated event fails them.
     */
    private final List<EventBusState> events = new ArrayList<>();
    private UserTests.Host host;
    private SettingsAllFragment fragment;

    /**
     * EventBus finds this handler by its annotation and parameter type; by default it runs on the
     * posting thread, so events land here before the posting call returns.
     */
    @Subscribe
    public void onSettingsEvent(EventSettingsHelper event) {
        events.add(event.getStateChange());
    }

    @Before
    public void open() throws Exception {
        // Must run before anything asks for an AndroidViewModel, or the factory would still hold
        // an earlier test's Application.
        UserTests.freshViewModelFactory();
        EventBus.getDefault().register(this);
        host = Robolectric.buildActivity(UserTests.Host.class).setup().get();
        fragment = new SettingsAllFragment();
        // commitNow attaches the fragment synchronously so getView is non-null right away; idle
        // then runs the work the fragment posted to the main looper.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        UserTests.idle();
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void restoreAsksForTheOwnedPurchases() {
        click(fragment.getView().findViewById(R.id.tv_restore));
        // Exactly one event is expected; a second post or none fails the equality.
        assertEquals(List.of(EventBusState.RESTORE_PURCHASE), events);
    }

    @Test
    public void upgradeAsksForThePremiumSheet() {
        click(fragment.getView().findViewById(R.id.btn_upgrade));
        assertEquals(List.of(EventBusState.UPGRADE_PREMIUM), events);
    }

    @Test
    public void activationCodeIsRefusedByTheLicenceServer() {
        // The first OK is pressed with the code field empty, which must be rejected locally with
        // the no_code error.
        click(fragment.getView().findViewById(R.id.tv_active));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btn_ok));
        assertEquals(fragment.getString(R.string.no_code), ((EditText) dialog.findViewById(R.id.edt_code)).getError().toString());

        ((EditText) dialog.findViewById(R.id.edt_code)).setText("SPANISH-2024");
        // This time the code goes out and the refusal arrives later, so waitFor keeps idling the
        // looper, up to 1500 rounds of 50 ms plus a 10 ms sleep, until the toast shows.
        click(dialog.findViewById(R.id.btn_ok));
        waitFor(() -> fragment.getString(R.string.code_not_exist).equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the user stays non-premium and the dialog stays open for another try.
        assertFalse(prefs().getUserData().isUserPremium());
        assertTrue(dialog.isShowing());
    }

    /**
     * Returns the next intent the host recorded, or null if none was started; an unlaid-out row
     * gives a null holder and a NullPointerException.
     */
    private Intent clickRow(int position) {
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        click(list.findViewHolderForAdapterPosition(position).itemView);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void rateShareAndFeedbackOpenTheirApps() {
        // Row 0 is not tapped here; rows 1, 2 and 3 are rate, share and feedback.
        Intent rate = clickRow(1);
        assertEquals("market://details?id=com.belmevex.easyspanish", rate.getDataString());

        // Share and feedback come wrapped in a chooser, so the real intent is read from
        // EXTRA_INTENT.
        Intent share = clickRow(2).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.belmevex.easyspanish"));

        Intent feedback = clickRow(3).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@mail.example", feedback.getDataString());
        assertEquals(fragment.getString(R.string.feed_back_mail), feedback.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
