/*
 * Launches the app's launcher activity under Robolectric and records what it shows. The launcher
 * is found by asking the package manager for the MAIN/LAUNCHER activities of the app's own
 * package. It is then driven through its lifecycle with setup and the main looper is idled, before
 * the decor view is drawn into a bitmap and written as a PNG. findPager then walks the view tree
 * for the first ViewPager, and its current index and page title go to standard output with the
 * activity class and file path.
 */
package com.belmevex.easyspanish;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, as the app's host would do it: launches the manifest's launcher activity under Robolectric (the
 * server stand-in is up, see standin.StandInListener), saves a picture of its screen to target/screens/main.png
 * and prints which activity and tab is showing. Run with `mvn -B -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match; with no launcher activity in the manifest, get(0) throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup runs create, start, post-create and resume and makes the window visible, so the
        // views are laid out.
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        // Runs the tasks posted during startup so the drawing shows their effect; a root of zero
        // width or height would make createBitmap throw.
        ShadowLooper.idleMainLooper();

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File screen = new File("target/screens/main.png");
        screen.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(screen)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ViewPager pager = findPager(root);
        System.out.println("Showing " + activity.getClass().getName()
                + (pager == null ? "" : ", tab " + pager.getCurrentItem() + " \"" + pager.getAdapter().getPageTitle(pager.getCurrentItem()) + "\"")
                + "; screen saved to " + screen.getAbsolutePath());
    }

    /**
     * Searches depth-first in child order and the first pager found wins, so a pager nested inside
     * another pager's pages is never reached.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) return (ViewPager) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager pager = findPager(group.getChildAt(i));
                if (pager != null) return pager;
            }
        }
        return null;
    }
}
