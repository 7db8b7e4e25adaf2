/*
 * Works out the Fishka state for the saved address each time the screen resumes, and publishes it.
 * An address with no city flag and no outlet id ends at once as NOT_AVAILABLE. Otherwise,
 * availability comes from the city flag or a server call, and the user's status is then fetched by
 * phone number. Live data carries the progress flag, the state, the registered status record and a
 * one-shot copy of the state for analytics.
 */
package com.cyrolor.ui.profile.fishka.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.google.gson.JsonSyntaxException
import com.cyrolor.base.BaseVM
import com.cyrolor.data.api.ServerApi
import com.cyrolor.data.api.exceptions.NeedLogoutException
import com.cyrolor.data.model.FishkaStatus
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.model.outlet.Outlet
import com.cyrolor.util.doOnAnyResult
import com.cyrolor.util.withoutDataWrapper
import com.cyrolor.util.SingleLiveEvent

import io.reactivex.Single

import java.util.concurrent.TimeUnit

import org.koin.core.component.inject

class FishkaVM : BaseVM<FishkaVC>() {

    private val serverApi: ServerApi by inject()
    /**
     * Only the first check shows full-screen progress, and any result, success or error, ends that
     * first check.
     */
    private var isFirstOpen = true

    val fullScreenProgressLiveData = MutableLiveData<Boolean>()
    val fishkaStateLiveData = MutableLiveData<FishkaState>()
    val fishkaStatusLiveData = MutableLiveData<FishkaStatus>()
    val fishkaStateForAnalytics = SingleLiveEvent<FishkaState>()

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun checkFishkaStatus() {
        val address = PribeTorPrefs.address
        if (address == null || (!address.isCity && address.outletId.isEmpty())) {
            fishkaStateLiveData.postValue(FishkaState.NOT_AVAILABLE)
            fishkaStateForAnalytics.postValue(FishkaState.NOT_AVAILABLE)
            return
        }
        // A city address counts as available without asking the server, so its outlet id may be
        // empty here.
        val isFishkaActivity = if (address.isCity) {
            Single.just(true)
        } else {
            serverApi.getFishkaActivity(address.outletId).withoutDataWrapper().map {
                it.activity
            }
        }
        val phoneNumber = PribeTorPrefs.phoneNumber
        // The 200 ms wait runs after availability is known and before the spinner appears and the
        // status is requested.
        isFishkaActivity.delay(200, TimeUnit.MILLISECONDS).doOnSuccess {
            if (isFirstOpen) {
                fullScreenProgressLiveData.postValue(true)
            }
        }.flatMap {
            fishkaStatusSingle(phoneNumber, address, it)
        }.doOnAnyResult {
            if (isFirstOpen) {
                fullScreenProgressLiveData.postValue(false)
            }
            isFirstOpen = false
        }.launchIn(
            {
                fullScreenProgressLiveData.value = null
                fishkaStateLiveData.value = it
                // Analytics gets each state as a one-time event, so it is not replayed after the
                // view is recreated.
                fishkaStateForAnalytics.postValue(it)
            },
            {
                // Errors other than a logout request leave the shown state unchanged.
                if (it is NeedLogoutException) {
                    logoutFromUiThread()
                }
            },
        )
    }

    /**
     * Gives NOT_AVAILABLE without a call when not available. Otherwise, only statusUser
     * "Registered" yields REGISTERED and posts the record; any other value posts null.
     */
    private fun fishkaStatusSingle(phoneNumber: String, outlet: Outlet, isAvailable: Boolean): Single<FishkaState> {
        return if (isAvailable) {
            serverApi.getFishkaStatus(phoneNumber, outlet.outletId).withoutDataWrapper().map {
                if (it.statusUser == "Registered") {
                    fishkaStatusLiveData.postValue(it)
                    FishkaState.REGISTERED
                } else {
                    fishkaStatusLiveData.postValue(null)
                    FishkaState.NOT_REGISTERED
                }
            }.onErrorReturn {
                // A status response that can't be parsed is treated as not registered
                if (it is JsonSyntaxException) {
                    FishkaState.NOT_REGISTERED
                } else {
                    // Other failures, such as network errors, become NOT_AVAILABLE instead of
                    // reaching the subscriber's error handler.
                    FishkaState.NOT_AVAILABLE
                }
            }
        } else {
            Single.just(FishkaState.NOT_AVAILABLE)
        }
    }

    /**
     * True only for a saved address with a non-empty outlet id, so a city address without one
     * cannot register.
     */
    fun canRegistration() = !PribeTorPrefs.address?.outletId.isNullOrEmpty()
}
