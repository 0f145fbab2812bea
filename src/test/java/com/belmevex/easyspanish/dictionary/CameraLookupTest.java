/*
 * Drives the camera lookup from a word's detail screen to a new lookup. The test posts the camera
 * click event on the EventBus, checks that the detail screen starts CaptureActivity, builds that
 * activity from the same intent, and waits for the download toast. It then feeds in a picture as
 * if picked from the gallery. Gallery is what the test and the system share: its static path is
 * set before the provider is registered under the "media" authority, so the pick result's content
 * URI reads back the JPEG written to the cache directory. Once the text field exists, a typed word
 * is searched, and the test checks the DetailActivity intent and that the capture screen finishes.
 */
package com.belmevex.easyspanish.dictionary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import com.belmevex.easyspanish.R;
import com.belmevex.easyspanish.activity.DetailActivity;
import com.belmevex.easyspanish.camera.CaptureActivity;
import com.belmevex.easyspanish.util.app.EventState;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Camera lookup: the camera screen (with its OCR data), a picture from the gallery, its text, the word's detail. */
@RunWith(RobolectricTestRunner.class)
public class CameraLookupTest {

    /**
     * Under Robolectric each test has its own Application, so the shared view-model factory is
     * cleared before any activity is built.
     */
    @Before
    public void setUp() {
        Screen.freshViewModelFactory();
    }

    /** The device's gallery: one picture, at the path its DATA column gives. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before the provider is registered; every query returns this one value,
         * or null if it was never set.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor has only the DATA column and a single row, whatever projection, selection
            // or URI is asked for, so a reader of DATA on the first row gets path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports as a JPEG, matching the file the test writes.
            return "image/jpeg";
        }

        /**
         * Nothing is ever stored: insert returns no URI, and delete and update report zero rows
         * changed.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void looksUpTheTextOfAPicture() throws Exception {
        // Mounted storage and the camera and read-storage permissions are set before any activity
        // starts, so they are already in place whenever the capture screen looks at them.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        DetailActivity detail = WordDetailTest.open("casa");
        EventBus.getDefault().post(EventState.EVENT_CLICK_CAMERA);
        // getNextStartedActivity hands back the intent the detail screen started for the event,
        // and the capture activity is then built from that exact intent, extras included.
        Intent camera = shadowOf(detail).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), camera.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, camera).setup().get();

        capture.findViewById(R.id.tv_download).performClick();
        // Screen.waitUntil advances the main looper in 50 ms steps, for up to 400 rounds, until
        // the latest toast shows the download success text.
        Screen.waitUntil(() -> capture.getString(R.string.download_success).equals(ShadowToast.getTextOfLatestToast()));

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sign.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 64 by 48 bitmap saved as JPEG at quality 90 gives a real image file at the
            // path the gallery will report.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.path = picture.getPath();
        // With the authority "media", EXTERNAL_CONTENT_URI plus "/1" resolves to Gallery, so the
        // picked URI yields Gallery.path.
        Robolectric.setupContentProvider(Gallery.class, "media");
        capture.findViewById(R.id.btn_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // receiveResult answers the pending ACTION_PICK request with RESULT_OK and the picked
        // item's URI, as a gallery app would.
        shadowOf(capture).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));

        // The text field is only waited for until it exists, as it shows up after the picture has
        // been handled.
        Screen.waitUntil(() -> capture.findViewById(R.id.edt_text) != null);
        ((EditText) capture.findViewById(R.id.edt_text)).setText("mesa");
        // Searching must hand the typed word, not the picture's text, to DetailActivity as the
        // QUERY extra and close the capture screen.
        capture.findViewById(R.id.btn_search).performClick();
        Intent lookup = shadowOf(capture).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), lookup.getComponent().getClassName());
        assertEquals("mesa", lookup.getStringExtra("QUERY"));
        assertEquals(true, capture.isFinishing());
    }
}
