/*
 * Told whether an item is now a favorite, as one boolean.
 */
package com.belmevex.easyspanish.listener;

public interface FavoriteListener {
    void onActionFavorite(boolean isFavorite);
}
