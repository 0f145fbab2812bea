/*
 * One no-argument method, backStack, for a detail screen's host.
 */
package com.belmevex.easyspanish.listener;

public interface DetailFragmentCallback {
    void backStack();
}
