package com.belmevex.easyspanish.dictionary;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.MainActivity;
import com.belmevex.easyspanish.fragment.SettingsBSDF;
import com.belmevex.easyspanish.fragment.SettingsDetailFragment;
import com.belmevex.easyspanish.fragment.dictionary.DictionaryFragment;
import com.belmevex.easyspanish.util.SpeakTextHelper;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waits for the dictionary's background lookups and reads what its lists show. */
final class Screen {
    private Screen() {
    }

    /**
     * Lifecycle keeps the first Application in a static factory for every AndroidViewModel (the search's
     * lookups read that Application's files and settings); each Robolectric test has its own, so the factory
     * is dropped before each test.
     */
    static void freshViewModelFactory() {
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
    }

    /** Lets time pass on the main looper until the condition holds. */
    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    static <T extends Fragment> T find(Iterable<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) if (type.isInstance(fragment)) return type.cast(fragment);
        return null;
    }

    /** The settings page, as the main screen's menu opens it. */
    static SettingsDetailFragment settings(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.item_settings);
        waitUntil(() -> find(main.getSupportFragmentManager().getFragments(), SettingsBSDF.class) != null);
        SettingsBSDF sheet = find(main.getSupportFragmentManager().getFragments(), SettingsBSDF.class);
        waitUntil(() -> find(sheet.getChildFragmentManager().getFragments(), SettingsDetailFragment.class) != null);
        return find(sheet.getChildFragmentManager().getFragments(), SettingsDetailFragment.class);
    }

    /** The list of the dictionary page of the given class, in the screen's dictionary. */
    static RecyclerView page(FragmentActivity activity, Class<? extends Fragment> type) {
        Fragment dictionary = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DictionaryFragment) dictionary = fragment;
        }
        for (Fragment page : dictionary.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) return page.requireView().findViewById(R.id.recycler_view);
        }
        throw new AssertionError("no page " + type);
    }

    /** The texts of the rows the list shows (rows collapsed to no height left out), laid out tall enough for all. */
    static String texts(RecyclerView list) {
        layout(list);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getHeight() > 0) collect(row, texts);
        }
        return texts.toString();
    }

    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** The row's view of the given id whose text starts with the given one (any view of that id for null). */
    static View find(RecyclerView list, int id, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return view;
            if (view != null && !(view instanceof TextView) && text == null) return view;
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The speech engine of a SpeakTextHelper, started as the device's would start it. */
    static ShadowTextToSpeech speech(SpeakTextHelper helper) {
        try {
            Field field = SpeakTextHelper.class.getDeclaredField("textToSpeech");
            field.setAccessible(true);
            ShadowTextToSpeech shadow = Shadow.extract(field.get(helper));
            shadow.getOnInitListener().onInit(TextToSpeech.SUCCESS);
            return shadow;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The row one of whose views of the given id shows a text starting with the given one. */
    static View row(RecyclerView list, int id, String text) {
        View view = find(list, id, text);
        while (view.getParent() != list) view = (View) view.getParent();
        return view;
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
