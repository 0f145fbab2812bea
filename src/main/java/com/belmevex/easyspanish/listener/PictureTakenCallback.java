/*
 * Three hooks: before compressing, after compressing with a path, and back.
 */
package com.belmevex.easyspanish.listener;

public interface PictureTakenCallback {
    void onPreCompressor();

    void onPostCompressor(String path);

    void onBack();
}
