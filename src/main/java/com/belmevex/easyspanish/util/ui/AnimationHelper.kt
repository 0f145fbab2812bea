/*
 * Plays a short scale-down and scale-up through the view's ViewPropertyAnimator and only then
 * fires the callback, so the action of a tap waits until the effect ends. The typed overloads wrap
 * their callback and argument into a VoidCallback and use the default scale.
 */
package com.belmevex.easyspanish.util.ui

import android.view.View
import com.belmevex.easyspanish.listener.ArticleCallback
import com.belmevex.easyspanish.listener.HistoryItemCallback
import com.belmevex.easyspanish.listener.IntegerCallback
import com.belmevex.easyspanish.listener.StringCallback
import com.belmevex.easyspanish.listener.VoidCallback
import com.belmevex.easyspanish.model.favorite_history.HistoryWord
import com.belmevex.easyspanish.rssparser.Article

/**
 * A press effect: the view shrinks to the given scale and back, then the callback runs.
 */
object AnimationHelper {
    private const val DURATION = 80L
    /**
     * 0.95 shrinks the view by five percent at the bottom of the press.
     */
    private const val DEFAULT_SCALE = 0.95f

    @JvmStatic
    fun ScaleAnimation(view: View, onFinish: VoidCallback?, scale: Float) {
        // Cancelling stops a press still in progress, so a quick second tap starts from the view's
        // current scale. The earlier press's end action does not run, so its callback is dropped.
        view.animate().cancel()
        // Both halves take DURATION, so the callback runs about 160 ms after the call.
        view.animate().scaleX(scale).scaleY(scale).setDuration(DURATION).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).withEndAction {
                // With a null callback only the effect plays.
                onFinish?.execute()
            }.start()
        }.start()
    }

    @JvmStatic
    fun ScaleAnimation(view: View, callback: HistoryItemCallback, item: HistoryWord) {
        // The item is captured when the call is made, so the callback receives the value passed at
        // press time.
        ScaleAnimation(view, { callback.execute(item) }, DEFAULT_SCALE)
    }

    @JvmStatic
    fun ScaleAnimation(view: View, callback: ArticleCallback, article: Article, position: Int) {
        ScaleAnimation(view, { callback.execute(article, position) }, DEFAULT_SCALE)
    }

    @JvmStatic
    fun ScaleAnimation(view: View, callback: StringCallback, text: String) {
        ScaleAnimation(view, { callback.execute(text) }, DEFAULT_SCALE)
    }

    @JvmStatic
    fun ScaleAnimation(view: View, callback: IntegerCallback, value: Int) {
        ScaleAnimation(view, { callback.execute(value) }, DEFAULT_SCALE)
    }
}
