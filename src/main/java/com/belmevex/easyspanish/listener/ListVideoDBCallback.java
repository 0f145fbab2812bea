/*
 * A callback receiving a list of the VideoObject entries nested in ListVideoObject.
 */
package com.belmevex.easyspanish.listener;

import com.belmevex.easyspanish.model.videos.ListVideoObject;

import java.util.List;

public interface ListVideoDBCallback {
    void execute(List<ListVideoObject.VideoObject> videoObjects);
}
