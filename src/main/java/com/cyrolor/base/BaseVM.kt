package com.cyrolor.base

import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import com.cyrolor.App
import com.cyrolor.Constants
import com.cyrolor.R
import com.cyrolor.data.api.exceptions.NeedLogoutException
import com.cyrolor.data.firebase.models.TechWork
import com.cyrolor.data.firebase.models.TechWorkEntity
import com.cyrolor.data.io.model.UpdateState
import com.cyrolor.data.io.update.criticalUpdateApi
import com.cyrolor.io.common.firebase.firebaseDatabase
import com.cyrolor.io.common.throwables.IoException
import com.cyrolor.io.common.throwables.NotAuthorizedException
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import com.cyrolor.io.auth.logoutBlocking
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent

/**
 * Base of the screens' view models. The screen hands itself in twice: as its own callback C
 * (setViewCallback) and as the SystemVC (initSystemVC); both are dropped by clearViewCallbacks when
 * the view goes away, so every call through them is safe to skip. Screens also add their view
 * model to their lifecycle as an observer.
 *
 * execute runs an Rx source on the io scheduler and delivers on the main thread; executeE does the
 * same and renders any failure itself: a blocked token (605, NeedLogoutException, or
 * NotAuthorizedException from the ic stack) logs out, anything else becomes an error message.
 * Subscriptions live until the view model is cleared.
 */
abstract class BaseVM<C> : ViewModel(), KoinComponent, LifecycleObserver {

    private var currentViewCallback: C? = null

    var viewCallback: C?
        @JvmName("viewCallbackOrNull") get() = currentViewCallback
        @JvmName("assignViewCallback") set(value) {
            currentViewCallback = value
        }

    fun getViewCallback(): C? = currentViewCallback

    fun setViewCallback(viewCallback: C?) {
        currentViewCallback = viewCallback
    }

    var systemVC: SystemVC? = null
        private set

    private val disposables = CompositeDisposable()

    fun initSystemVC(systemVC: SystemVC) {
        this.systemVC = systemVC
    }

    fun clearViewCallbacks() {
        currentViewCallback = null
        systemVC = null
    }

    /**
     * Called each time the screen's view is created.
     */
    open fun open() {}

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    // region Messages

    fun renderError(@StringRes message: Int, style: MessageStyle = MessageStyle.TOAST) {
        systemVC?.renderMessage(message, style)
    }

    /**
     * A missing or blank text shows the generic server error instead.
     */
    fun renderError(message: String?, style: MessageStyle = MessageStyle.TOAST) {
        if (message.isNullOrBlank()) {
            renderError(R.string.serverError, style)
        } else {
            systemVC?.renderMessage(message, style)
        }
    }

    fun renderError(errorText: String?) = renderError(message = errorText)

    /**
     * Logs out on a background thread (logoutBlocking: pushes off, prefs, Room and caches
     * cleared), then the screen goes to the welcome screen.
     */
    fun logoutFromUiThread() {
        val systemVC = systemVC
        GlobalThreadPool.newThread {
            logoutBlocking()
            doInUiThread { systemVC?.logoutAndGoToAuth() }
        }
    }

    /**
     * What executeE does with a failure, on the main thread.
     */
    protected open fun handleError(throwable: Throwable) {
        if (throwable is NeedLogoutException || throwable is NotAuthorizedException) {
            logoutFromUiThread()
            return
        }
        if (throwable is IoException) {
            renderError(R.string.connectionError)
            return
        }
        val error = ErrorsHandler.handleError(throwable)
        when (error.type) {
            Error.Type.BACKEND -> renderError(error.error?.text)
            Error.Type.CONNECTION, Error.Type.TIMEOUT -> renderError(R.string.connectionError)
            Error.Type.UNKNOWN -> renderError(R.string.serverError)
        }
    }

    // endregion

    // region Rx

    private fun Disposable.keep(): Disposable = also { disposables.add(it) }

    fun <T> Single<T>.execute(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
        subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccess(it) }, { onError(it) })
            .keep()

    fun <T> Maybe<T>.execute(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
        subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccess(it) }, { onError(it) })
            .keep()

    fun <T> Observable<T>.execute(onNext: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
        subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onNext(it) }, { onError(it) })
            .keep()

    fun Completable.execute(onComplete: () -> Unit, onError: (Throwable) -> Unit): Disposable =
        subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onComplete() }, { onError(it) })
            .keep()

    // Without onError a failure is dropped (the caller usually reports it in doOnError).

    fun <T> Single<T>.execute(onSuccess: (T) -> Unit) = this.execute(onSuccess, {})

    fun <T> Maybe<T>.execute(onSuccess: (T) -> Unit) = this.execute(onSuccess, {})

    fun <T> Observable<T>.execute(onNext: (T) -> Unit) = this.execute(onNext, {})

    fun Completable.execute(onComplete: () -> Unit) = this.execute(onComplete, {})

    @JvmName("executeSingle")
    fun <T> execute(single: Single<T>, onSuccess: (T) -> Unit) = single.execute(onSuccess)

    @JvmName("executeSingle")
    fun <T> execute(single: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) =
        single.execute(onSuccess, onError)

    @JvmName("executeObservable")
    fun <T> execute(observable: Observable<T>, onNext: (T) -> Unit) = observable.execute(onNext)

    @JvmName("executeCompletable")
    fun execute(completable: Completable, onComplete: () -> Unit) = completable.execute(onComplete)

    // launchIn is the other name the view models use for execute.

    fun <T> Single<T>.launchIn(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) =
        this.execute(onSuccess, onError)

    @JvmName("launchInSingle")
    fun <T> launchIn(single: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) =
        single.execute(onSuccess, onError)

    fun <T> Single<T>.executeE(onSuccess: (T) -> Unit) = this.execute(onSuccess, { handleError(it) })

    fun <T> Observable<T>.executeE(onNext: (T) -> Unit) = this.execute(onNext, { handleError(it) })

    fun Completable.executeE(onComplete: () -> Unit) = this.execute(onComplete, { handleError(it) })

    @JvmName("executeESingle")
    fun <T> executeE(single: Single<T>, onSuccess: (T) -> Unit) = single.executeE(onSuccess)

    @JvmName("executeEObservable")
    fun <T> executeE(observable: Observable<T>, onNext: (T) -> Unit) = observable.executeE(onNext)

    @JvmName("executeECompletable")
    fun executeE(completable: Completable, onComplete: () -> Unit) = completable.executeE(onComplete)

    // endregion

    // region App state

    /**
     * The update check behind the update dialog. A failed request counts as no update.
     */
    suspend fun getUpdateState(): UpdateState = withContext(Dispatchers.IO) {
        try {
            criticalUpdateApi.getUpdateVersion()
        } catch (e: Exception) {
            UpdateState.UpdateNotRequired
        }
    }

    /**
     * Reads the technical work node once; while it exists, the app is in technical mode (no
     * notifications) and the screen is replaced by the technical work screen. Nothing is shown while
     * it is read, and a failed read changes nothing.
     */
    fun checkSilentlyAppRelevanceState() {
        firebaseDatabase.getReference(Constants.Firebase.REFERENCE_TECHNICAL_WORK)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val entity = snapshot.getValue(TechWorkEntity::class.java)
                    App.instance.appIsTechnicalNow = entity != null
                    if (entity == null) return
                    systemVC?.openTechWorkScreen(
                        TechWork(entity.descr, entity.hotline, entity.title, entity.beginDate, entity.finishDate)
                    )
                }

                override fun onCancelled(error: DatabaseError) {}
            })
    }

    // endregion
}
