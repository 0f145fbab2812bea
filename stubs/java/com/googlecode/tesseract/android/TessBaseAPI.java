/*
 * Stand-in for tess-two's TessBaseAPI (Tesseract OCR on Android, com.rmtheis:tess-two), whose native engine
 * does not run on the JVM that hosts the app here. No recogniser is rebuilt: init() succeeds when the
 * language's data file (<datapath>/tessdata/<language>.traineddata) is there, and a picture is read as
 * holding no text.
 */
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import java.io.File;

public class TessBaseAPI {
    private boolean ready;

    public boolean init(String datapath, String language, int ocrEngineMode) {
        ready = new File(new File(datapath, "tessdata"), language + ".traineddata").isFile();
        return ready;
    }

    public void setImage(Bitmap bitmap) {
        if (!ready) throw new IllegalStateException("init() first");
    }

    public String getUTF8Text() {
        if (!ready) throw new IllegalStateException("init() first");
        return "";
    }

    public void end() {
        ready = false;
    }
}
