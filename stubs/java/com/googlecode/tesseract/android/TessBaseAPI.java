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
    public boolean init(String datapath, String language, int ocrEngineMode) {
        return new File(new File(datapath, "tessdata"), language + ".traineddata").isFile();
    }

    public void setImage(Bitmap bitmap) {
    }

    public String getUTF8Text() {
        return "";
    }

    public void end() {
    }
}
