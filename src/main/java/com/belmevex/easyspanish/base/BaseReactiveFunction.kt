package com.belmevex.easyspanish.base

import io.reactivex.Observable
import io.reactivex.Single

/**
 * Wraps a blocking task in an Rx source; the caller picks the schedulers.
 */
interface BaseReactiveFunction {

    /** A null result ends the Single with an error, since a Single cannot emit null. */
    fun <T> createSingle(task: () -> T?): Single<T> {
        return Single.fromCallable { task() ?: throw NoSuchElementException("The task gave no result") }
    }

    fun <T> createObservable(task: () -> T): Observable<T> {
        return Observable.fromCallable { task() }
    }
}
