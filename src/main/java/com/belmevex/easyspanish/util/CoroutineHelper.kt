package com.belmevex.easyspanish.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs work off the main thread and then a done task on it, for as long as its owner lives:
 * everything still running is cancelled when the owner is destroyed.
 */
class CoroutineHelper(private val owner: LifecycleOwner) {
    private val job = SupervisorJob()
    private val scope = CoroutineScope(job + Dispatchers.Main)
    private var lastJob: Job? = null

    init {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) job.cancel()
        })
    }

    fun execute(workTask: suspend CoroutineScope.() -> Unit, doneTask: () -> Unit = {}) {
        lastJob = scope.launch {
            withContext(Dispatchers.IO) { workTask() }
            doneTask()
        }
    }

    /** Cancels all the work started so far; later work runs as before. */
    fun clearJob() {
        job.cancelChildren()
    }

    /** Cancels the work started last. */
    fun cancel() {
        lastJob?.cancel()
    }

    /** A helper of the same owner whose work is cancelled apart from this one's. */
    fun clone(): CoroutineHelper = CoroutineHelper(owner)
}
