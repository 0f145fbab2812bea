/*
 * A callback receiving a list of FavoriteNews items in one call.
 */
package com.belmevex.easyspanish.listener;

import com.belmevex.easyspanish.model.favorite_history.FavoriteNews;

import java.util.List;

public interface FavoriteNewsCallback {
    void execute(List<FavoriteNews> favoriteNews);
}
