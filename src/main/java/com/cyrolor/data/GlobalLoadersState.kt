/*
 * Holds one loading flag for each SyncKey in a BehaviorSubject that starts at false, so a new
 * subscriber immediately receives the latest state for that key.
 */
package com.cyrolor.data

import com.cyrolor.data.api.SyncCache.SyncKey
import io.reactivex.subjects.BehaviorSubject

object GlobalLoadersState {

    private val loadersLiveState: Map<SyncKey, BehaviorSubject<Boolean>> =
        SyncKey.values()
            .map { it to BehaviorSubject.createDefault(false) }
            .toMap()

    fun setProgressState(key: SyncKey, isLoading: Boolean) {
        loadersLiveState[key]?.onNext(isLoading)
    }

    fun handleProgressState(key: SyncKey) = loadersLiveState[key]

}
