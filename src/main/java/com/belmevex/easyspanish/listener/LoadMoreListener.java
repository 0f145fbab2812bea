/*
 * A no-argument hook the implementer answers by loading further items.
 */
package com.belmevex.easyspanish.listener;

public interface LoadMoreListener {
    void onLoadMore();
}
