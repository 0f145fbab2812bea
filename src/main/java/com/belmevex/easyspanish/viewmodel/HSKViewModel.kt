package com.belmevex.easyspanish.viewmodel

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.belmevex.easyspanish.base.BaseRepository
import com.belmevex.easyspanish.model.hsk.HSKAnswer
import com.belmevex.easyspanish.model.hsk.HSKExam
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The exam host: exams, and the attempts of the user whose remember token goes in the Authorization header. */
interface HSKService {
    @GET("exams/{id}")
    fun fetchExam(
        @Path("id") examId: Int,
        @Query("language_code") languageCode: String,
        @Header("Authorization") token: String?
    ): Single<HSKExam>

    /** The user's attempts at the exam, newest first. */
    @GET("exams/{id}/history")
    fun fetchHistory(@Path("id") examId: Int, @Header("Authorization") token: String): Single<List<HSKAnswer>>

    /** Stores an attempt; the answer is the attempt under the id the server gave it. */
    @POST("exams/{id}/history")
    fun uploadAnswer(
        @Path("id") examId: Int,
        @Header("Authorization") token: String,
        @Body answer: HSKAnswer
    ): Single<HSKAnswer>
}

class HSKRepository : BaseRepository<HSKService>(HSKService::class.java, "https://exam.company.example/api/")

/**
 * The exam being taken. One instance serves the whole module: the intro screen loads the exam into
 * hskExamData, and the exam, preview, result and review screens work on that same object.
 */
class HSKViewModel : ViewModel() {
    companion object {
        /** The folder under filesDir that holds downloaded exam media. */
        const val DATA_DIR = "hsk_data"

        private var instance: HSKViewModel? = null
        private var application: Context? = null

        /** The running application's one instance. */
        fun getInstance(owner: ViewModelStoreOwner): HSKViewModel {
            val context = (if (owner is Fragment) owner.requireContext() else owner as Context).applicationContext
            if (application != context) {
                instance = HSKViewModel()
                application = context
            }
            return instance!!
        }
    }

    val hskExamData = MutableLiveData<HSKExam?>()
    val errorHSKExam = MutableLiveData<Throwable?>()
    private val repository = HSKRepository()

    /**
     * Loads the exam into hskExamData. A request for the exam already loaded changes nothing, so that an
     * attempt under way keeps its exam.
     */
    fun requestHSKExam(examId: Int, languageCode: String, token: String?) {
        repository.getService().fetchExam(examId, languageCode, token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ exam ->
                if (hskExamData.value?.id == examId) return@subscribe
                exam.initData()
                hskExamData.value = exam
            }, { if (hskExamData.value?.id != examId) errorHSKExam.value = it })
    }
}
