/*
 * Runs work in a coroutine scope on the IO dispatcher and switches to the main thread for
 * callbacks; the owner's destroy event cancels the scope. The optional pre and post hooks wrap
 * every execute call.
 */
package com.belmevex.easyspanish.util.helper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NormalAsyncHelper(val owner: LifecycleOwner) : LifecycleObserver {

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    var onPreExecute: (() -> Unit)? = null

    var onPostExecute: (() -> Unit)? = null

    init {
        owner.lifecycle.addObserver(this)
    }

    fun executeToMain(mainTask: () -> Unit) {
        scope.launch {
            withContext(Dispatchers.Main) {
                mainTask.invoke()
            }
        }
    }

    fun <T> execute(task: () -> T, onDone: (result: T) -> Unit) {
        scope.launch {
            onPreExecute?.let {
                withContext(Dispatchers.Main) {
                    it()
                }
            }
            // Runs on an IO thread; if it throws, onDone and onPostExecute are skipped.
            val result = task()
            withContext(Dispatchers.Main) {
                onDone(result)
                onPostExecute?.invoke()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // A cancelled scope runs no later launches, so this helper is single-use.
        scope.cancel()
    }

}
