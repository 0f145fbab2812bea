/*
 * Robolectric tests of the upgrade tab, a fragment added into the content view of a bare host
 * activity. In this form the close button is expected to be gone. What the tab shows depends on
 * whether the stored user is premium. Its upgrade button reports through a settings event on the
 * default EventBus, and the test class itself subscribes to that bus for the span of one tap.
 */
package com.belmevex.easyspanish.user;

import android.view.View;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.fragment.PremiumFragment;
import com.belmevex.easyspanish.model.user.User;
import com.belmevex.easyspanish.util.eventbus.EventBusState;
import com.belmevex.easyspanish.util.eventbus.EventSettingsHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.belmevex.easyspanish.user.UserTests.click;
import static com.belmevex.easyspanish.user.UserTests.prefs;
import static com.belmevex.easyspanish.user.UserTests.waitFor;
import static org.junit.Assert.assertEquals;

/** The upgrade tab: the premium sheet embedded in its premium-screen form. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTabTest {
    @org.junit.Before
    public void freshViewModels() throws Exception {
        UserTests.freshViewModelFactory();
    }

    /**
     * Collects the state of each settings event received while this test object is registered.
     */
    private final List<EventBusState> events = new ArrayList<>();

    @Subscribe
    public void onSettingsEvent(EventSettingsHelper event) {
        events.add(event.getStateChange());
    }

    private View openTab() {
        UserTests.Host host = Robolectric.buildActivity(UserTests.Host.class).setup().get();
        PremiumFragment tab = new PremiumFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Polled until the tab's view contains the close button, so the visibility check below
        // runs on a built layout.
        waitFor(() -> tab.getView().findViewById(R.id.btn_close) != null);
        View view = tab.getView();
        assertEquals(View.GONE, view.findViewById(R.id.btn_close).getVisibility());
        return view;
    }

    @Test
    public void freeUserSeesThePlans() {
        View view = openTab();
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_premium).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.btn_upgrade).getVisibility());
    }

    @Test
    public void premiumUserSeesTheBenefitsAndTheUpgradeButton() {
        // The stored user is made premium before the tab is opened, so the tab starts in its
        // premium state.
        User user = prefs().getUserData();
        user.setPremium(true);
        prefs().setUserData(user);
        View view = openTab();
        assertEquals(View.GONE, view.findViewById(R.id.layout_premium).getVisibility());
        // Registration covers only the tap, so the list must hold exactly the one UPGRADE_PREMIUM
        // event it posts.
        EventBus.getDefault().register(this);
        click(view.findViewById(R.id.btn_upgrade));
        EventBus.getDefault().unregister(this);
        assertEquals(List.of(EventBusState.UPGRADE_PREMIUM), events);
    }
}
