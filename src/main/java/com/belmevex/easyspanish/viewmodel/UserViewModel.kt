/*
 * Handles the signed-in account through a Retrofit UserService whose calls carry the stored
 * remember token. Each UserViewModel call builds a Single and hands it to run, which subscribes on
 * IO, delivers on the main thread and keeps the subscription in one CompositeDisposable cleared
 * with the ViewModel. Calls that need the token return without any request or LiveData change when
 * no user or token is stored. Users returned by login, edits and password change go through
 * onUser, which stores them, publishes them and posts a USER_PROFILE event; initLogin stores and
 * publishes without the event.
 */
package com.belmevex.easyspanish.viewmodel

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.belmevex.easyspanish.base.BaseRepository
import com.belmevex.easyspanish.listener.VoidCallback
import com.belmevex.easyspanish.model.user.User
import com.belmevex.easyspanish.util.app.PreferenceHelper
import com.belmevex.easyspanish.util.eventbus.EventBusState
import com.belmevex.easyspanish.util.eventbus.EventSettingsHelper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/** The account API of the Spanish host; the remember token goes in the Authorization header. */
interface UserService {
    /**
     * device_id comes from the preferences, so the session is tied to this device.
     */
    @FormUrlEncoded
    @POST("user/login")
    fun login(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("device_id") deviceId: String
    ): Single<User>

    /** 401: the token is no longer valid (password changed); 403: this device was signed out. */
    @GET("user/profile")
    fun profile(@Header("Authorization") token: String, @Query("device_id") deviceId: String): Single<User>

    /**
     * logout does not read the answer text; only success or failure matters.
     */
    @FormUrlEncoded
    @POST("user/logout")
    fun logout(@Header("Authorization") token: String, @Field("device_id") deviceId: String): Single<String>

    /** An empty device id signs out every device; the answer is "true" or the signed-out id. */
    @FormUrlEncoded
    @POST("user/logout-all")
    fun logoutAll(@Header("Authorization") token: String, @Field("device_id") deviceId: String): Single<String>

    /**
     * Retrofit leaves out a null name or level, so only the given fields are sent.
     */
    @FormUrlEncoded
    @POST("user/edit")
    fun edit(
        @Header("Authorization") token: String,
        @Field("name") name: String?,
        @Field("level") level: Int?
    ): Single<User>

    @FormUrlEncoded
    @POST("user/avatar")
    fun editAvatar(@Header("Authorization") token: String, @Field("image") imageBase64: String): Single<User>

    @FormUrlEncoded
    @POST("user/change-password")
    fun changePassword(
        @Header("Authorization") token: String,
        @Field("password") password: String,
        @Field("device_id") deviceId: String
    ): Single<User>
}

/**
 * service calls getService on each read.
 */
class UserRepository : BaseRepository<UserService>(UserService::class.java, "https://api-spanish.company.example/api/") {
    val service: UserService get() = getService()
}

/**
 * The signed-in account: login, refreshing the stored user at start, profile edits, password change and
 * signing out of one or all devices. Every user the server returns is stored as the app's user.
 */
class UserViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        /**
         * Scoped to the activity, so its fragments get the same instance.
         */
        fun newInstance(activity: FragmentActivity): UserViewModel =
            ViewModelProvider(activity).get(UserViewModel::class.java)
    }

    private val preferenceHelper = PreferenceHelper(application, "eup.mobi.spanishnews")
    private val repository = UserRepository()
    private val disposable = CompositeDisposable()

    val loginLiveData = MutableLiveData<User?>()
    /**
     * Set here only on failure (false); success goes to the callback passed to logout.
     */
    val logOutResponseLiveData = MutableLiveData<Boolean>()
    val logOutAllResponseLiveData = MutableLiveData<String>()
    /**
     * Holds the email and then the new password on success, and an empty list on failure.
     */
    val changePassWordLiveData = MutableLiveData<List<String>>()
    /**
     * initLogin sets this to true on a 403, and sets requestReloginLiveData on a 401.
     */
    val requestLogoutLiveData = MutableLiveData<Boolean>()
    val requestReloginLiveData = MutableLiveData<Boolean>()

    /**
     * Null when no user is stored or the stored user has no token.
     */
    private fun token(): String? = preferenceHelper.userData?.rememberToken

    /**
     * observeOn the main thread lets the callbacks set LiveData values directly.
     */
    private fun <T> run(single: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
        disposable.add(
            single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError)
        )
    }

    /**
     * Stores before publishing, so observers that read the preferences already see the new user.
     */
    private fun onUser(user: User) {
        preferenceHelper.userData = user
        loginLiveData.value = user
        EventBus.getDefault().post(EventSettingsHelper(EventBusState.USER_PROFILE))
    }

    /** Refreshes the stored user; asks to sign in again or out when the server no longer knows this session. */
    fun initLogin() {
        val token = token() ?: return
        run(repository.service.profile(token, preferenceHelper.deviceId), { user ->
            preferenceHelper.userData = user
            loginLiveData.value = user
        }, { error ->
            if (error is HttpException && error.code() == 401) requestReloginLiveData.value = true
            if (error is HttpException && error.code() == 403) requestLogoutLiveData.value = true
        })
    }

    fun loginWithEmailAndPassword(email: String, password: String) {
        // Failed edits also put null on loginLiveData, so a null does not tell which call failed.
        run(repository.service.login(email, password, preferenceHelper.deviceId), ::onUser) {
            loginLiveData.value = null
        }
    }

    fun logout(token: String, onSuccess: VoidCallback) {
        // Uses the token passed in, not the stored one.
        run(repository.service.logout(token, preferenceHelper.deviceId), { onSuccess.execute() }) {
            logOutResponseLiveData.value = false
        }
    }

    fun logoutAll(token: String?, deviceId: String) {
        // A null token is sent as an empty header. Failure posts the text "false", so observers
        // compare strings.
        run(repository.service.logoutAll(token ?: "", deviceId), { logOutAllResponseLiveData.value = it }) {
            logOutAllResponseLiveData.value = "false"
        }
    }

    fun editProfile(name: String?, level: Int?) {
        val token = token() ?: return
        run(repository.service.edit(token, name, level), ::onUser) { loginLiveData.value = null }
    }

    fun editAvatar(imageBase64: String) {
        val token = token() ?: return
        run(repository.service.editAvatar(token, imageBase64), ::onUser) { loginLiveData.value = null }
    }

    /** On success the new session is stored and the e-mail and new password are handed on for signing in. */
    fun changePassword(password: String) {
        val token = token() ?: return
        run(repository.service.changePassword(token, password, preferenceHelper.deviceId), { user ->
            onUser(user)
            // Runs after onUser, so the stored user is already the new one.
            changePassWordLiveData.value = listOf(user.email, password)
        }) { changePassWordLiveData.value = listOf() }
    }

    override fun onCleared() {
        disposable.clear()
    }
}
