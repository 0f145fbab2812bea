/*
 * Runs a task on an RxJava IO thread and hands its non-null result to a callback through LiveData
 * bound to the given lifecycle owner. Each execute call replaces any earlier job, and destroy
 * cancels the running one only when needToCancelJob is set.
 */
package com.belmevex.easyspanish.util.helper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.belmevex.easyspanish.base.BaseReactiveFunction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AsyncHelper<T>(
    private val lifeCycle: LifecycleOwner,
    private val needToCancelJob: Boolean,
    onSuccessObserver: (T) -> Unit
) :
    LifecycleObserver, BaseReactiveFunction {

    private val liveData = MutableLiveData<T>()


    private val disposable = CompositeDisposable()


    init {
        lifeCycle.lifecycle.addObserver(this)
        // LiveData only calls the callback while the owner is at least started, and drops the
        // callback when the owner is destroyed.
        liveData.observe(lifeCycle, Observer {
            onSuccessObserver.invoke(it)
        })
    }


    fun execute(task: () -> T?) {
        // Disposing first means only the latest task can deliver a result.
        disposable.clear()
        disposable.add(
            createSingle(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it != null)liveData.postValue(it)
                },{
                    it.printStackTrace()
                })

        )
    }

    private fun cancel() {
        disposable.clear()
    }

    /**
     * handle lifecycle onDestroy event
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        if (this.needToCancelJob) cancel()
    }
}
