package com.belmevex.easyspanish.viewmodel

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.belmevex.easyspanish.database.HistoryDatabase
import com.belmevex.easyspanish.database.hsk.model.HSKExamDatabase
import com.belmevex.easyspanish.model.hsk.HSKAnswer
import com.belmevex.easyspanish.model.hsk.HSKExam
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The user's attempts at the exams, kept in the history database and synced with the exam host: the attempt
 * in progress (saved on leaving, continued or dropped from the intro), finished attempts (stored on submit,
 * uploaded and merged with the server's list by syncHSKExam) and the cached copy of each exam.
 * One instance serves the whole module, like HSKViewModel.
 */
class HSKHistoryViewModel(context: Context) : ViewModel() {
    companion object {
        private var instance: HSKHistoryViewModel? = null
        private var application: Context? = null

        /** The running application's one instance. */
        fun getInstance(owner: ViewModelStoreOwner): HSKHistoryViewModel {
            val context = (if (owner is Fragment) owner.requireContext() else owner as Context).applicationContext
            if (application != context) {
                instance = HSKHistoryViewModel(context)
                application = context
            }
            return instance!!
        }
    }

    val currentHSKAnswerLiveData = MutableLiveData<HSKAnswer?>()
    val hskAnswerLiveData = MutableLiveData<List<HSKAnswer>?>()
    val deleteDoingHSKAnswerLiveData = MutableLiveData<Boolean?>()
    val submitLocalLiveData = MutableLiveData<HSKAnswer?>()
    val saveDoingHSKAnswerLiveData = MutableLiveData<HSKAnswer?>()

    private val historyDatabase = HistoryDatabase(context)
    private val handleHSKAnswer = historyDatabase.handleHSKAnswer
    private val handleHSKExam = historyDatabase.handleHSKExam
    private val repository = HSKRepository()

    fun updateHSKExam(exam: HSKExamDatabase) {
        handleHSKExam.insertOrUpdateHSKExam(exam).subscribeOn(Schedulers.io()).subscribe({}, {})
    }

    /** The cached copy of an exam, or null, handed to [callback] on the main thread. */
    fun getOneHSKExamObservable(examId: Int, callback: (HSKExam?) -> Unit) {
        // nothing cached: the callable's null ends the stream with an error
        Single.fromCallable<HSKExam> { Gson().fromJson(handleHSKExam.getHSKExam(examId)?.data, HSKExam::class.java) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback(it) }, { callback(null) })
    }

    fun fetchCurrentAnswer(examId: Int) {
        handleHSKAnswer.getDoingExamObservable(examId).subscribeOn(Schedulers.io())
            // no attempt in progress: the callable's null ends the stream with an error
            .subscribe({ currentHSKAnswerLiveData.postValue(it) }, { currentHSKAnswerLiveData.postValue(null) })
    }

    fun deleteDoingHSKExam(examId: Int) {
        handleHSKAnswer.deleteDoingHSKObservable(examId).subscribeOn(Schedulers.io())
            .subscribe({ deleteDoingHSKAnswerLiveData.postValue(it) }, { deleteDoingHSKAnswerLiveData.postValue(false) })
    }

    /** Saves the attempt in progress; the exam's single in-progress row is replaced. */
    fun addDoingHSkExam(exam: HSKExam) {
        val answer = HSKAnswer.create(exam, true)
        handleHSKAnswer.insertOrUpdateHSKExam(answer).subscribeOn(Schedulers.io())
            .subscribe({ saveDoingHSKAnswerLiveData.postValue(answer) }, { saveDoingHSKAnswerLiveData.postValue(answer) })
    }

    /** Stores the finished attempt as a new local row and drops the one in progress. */
    fun submitExamLocal(exam: HSKExam) {
        val answer = HSKAnswer.create(exam, false)
        handleHSKAnswer.insertOrUpdateHSKExam(answer)
            .flatMap { handleHSKAnswer.deleteDoingHSKObservable(exam.id) }
            .subscribeOn(Schedulers.io())
            .subscribe({ submitLocalLiveData.postValue(answer) }, { submitLocalLiveData.postValue(answer) })
    }

    /**
     * Uploads the attempts made on this device (negative ids), stores the server's attempts this device does not
     * have, then posts the exam's history. Without the server the local history is posted.
     */
    fun syncHSKExam(token: String, examId: Int) {
        val service = repository.getService()
        handleHSKAnswer.getHSKLocal(examId)
            .flatMapIterable { it }
            .concatMap { local ->
                service.uploadAnswer(examId, token, local).toObservable().flatMap { stored ->
                    stored.isDoing = false
                    stored.totalTime = local.totalTime
                    stored.indexQuestions = local.indexQuestions
                    stored.indexSkill = local.indexSkill
                    stored.totalQuestions = local.totalQuestions
                    stored.progress = local.progress
                    handleHSKAnswer.updateHSKFromServer(local.id, stored)
                }
            }
            .toList()
            .flatMap { service.fetchHistory(examId, token) }
            .toObservable()
            .flatMap { remote ->
                handleHSKAnswer.getAllHSKHistory(examId).flatMapIterable { local ->
                    val known = local.map { it.id }
                    remote.filter { it.id !in known }
                }
            }
            .concatMap { handleHSKAnswer.insertOrUpdateHSKExam(it) }
            .toList()
            .subscribeOn(Schedulers.io())
            .subscribe({ postHistory(examId) }, { postHistory(examId) })
    }

    private fun postHistory(examId: Int) {
        handleHSKAnswer.getAllHSKHistory(examId).subscribeOn(Schedulers.io())
            .subscribe({ hskAnswerLiveData.postValue(it) }, { hskAnswerLiveData.postValue(emptyList()) })
    }
}
