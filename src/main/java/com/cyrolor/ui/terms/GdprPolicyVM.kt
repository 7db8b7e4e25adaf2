/*
 * Holds the GDPR policy screen state: the policy config streamed from LiveFirebaseDbManager and
 * whether GDPR was already accepted, which is read on a background thread. Both values feed
 * policyItemsLiveData through a MediatorLiveData. Whenever either value changes, the valid config
 * items are rebuilt with the current acceptance flag. Items appear only once a config with profile
 * items has arrived, and the flag may arrive before or after it.
 */
package com.cyrolor.ui.terms

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.cyrolor.base.BaseVM
import com.cyrolor.data.firebase.LiveFirebaseDbManager
import com.cyrolor.data.firebase.models.PolicyConfig
import com.cyrolor.io.terms.isGdprAccepted

import ic.ifaces.mutable.Mutable
import ic.parallel.funs.doInUiThread
import ic.parallel.pool.GlobalThreadPool
import ic.util.log.LogLevel
import ic.util.log.globalLogger

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GdprPolicyVM : BaseVM<GdprPolicyVC>(), KoinComponent {

    private val firebaseDbManager by inject<LiveFirebaseDbManager>()

    val policyConfigLiveData = MutableLiveData<PolicyConfig?>()

    val isPolicyConfirmedLiveData = MutableLiveData<Boolean?>()

    val policyItemsLiveData = MediatorLiveData<List<PolicyItemDH>>()

    /**
     * Drops items that lack an id, name or icon, and the non-null assertions below rely on this
     * filter. The index counts only the kept items: for [a, b without icon, c], a gets 0 and c
     * gets 1.
     */
    private fun mapItems(items: List<PolicyConfig.Item>) =
        items.filter {
            it.id != null && it.name != null && it.icon != null
        }.mapIndexed { index, it ->
            PolicyItemDH(
                id = it.id!!,
                index = index,
                icon = it.icon!!,
                name = it.name!!,
                url = it.url,
                isConfirmed = false
            )
        }

    /**
     * Leaves policyItemsLiveData unchanged while the config, profile or items is null. A flag that
     * has not been read yet counts as false, and every item gets the same confirmed value.
     */
    private fun mapItemsWithConfirmed() {
        policyConfigLiveData.value?.profile?.items?.let(
            ::mapItems
        )?.let {
            val isPolicyConfirmed = isPolicyConfirmedLiveData.value
            policyItemsLiveData.value = it.map {
                it.copy(isConfirmed = isPolicyConfirmed ?: false)
            }
        }
    }

    init {
        policyItemsLiveData.addSource(policyConfigLiveData) {
            mapItemsWithConfirmed()
        }
        policyItemsLiveData.addSource(isPolicyConfirmedLiveData) {
            mapItemsWithConfirmed()
        }
        execute(firebaseDbManager.policyConfigSubject) {
            policyConfigLiveData.value = it
        }
        // Reads on a pool thread, then sets the value through doInUiThread, because LiveData.value
        // may only be set on the main thread.
        GlobalThreadPool.newThread {
            try {
                val isPolicyConfirmed =
                    isGdprAccepted()
                doInUiThread {
                    isPolicyConfirmedLiveData.value = isPolicyConfirmed
                }
            } catch (e: Exception) {
                // Failures while reading the acceptance state are logged as warnings
                val level = LogLevel.Warning
                // Builds the message only when warning logging is enabled: a newline, then the
                // exception message on its own line if there is one, then the stack trace.
                if (globalLogger.isLogLevelEnabled(level)) {
                    val message = "\n" + (e.message?.let { it + "\n" } ?: "") + e.stackTraceToString()
                    // Holds the logger's mutex around the write and releases it in finally, even
                    // if implementLog throws.
                    val mutex = (globalLogger as Mutable).mutex
                    mutex.seize()
                    try {
                        globalLogger.implementLog(level, "Uncaught", message)
                    } finally {
                        mutex.release()
                    }
                }
            }
        }
    }

}
