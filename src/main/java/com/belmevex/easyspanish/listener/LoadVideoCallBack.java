/*
 * A no-argument callback whose single method is named excute.
 */
package com.belmevex.easyspanish.listener;

public interface LoadVideoCallBack {
    void excute();
}
