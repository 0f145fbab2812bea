/*
 * A callback receiving one ListVideoObject through its method named excute.
 */
package com.belmevex.easyspanish.listener;

import com.belmevex.easyspanish.model.videos.ListVideoObject;

public interface ListVideoCallback {
    void excute(ListVideoObject listVideoObject);
}
