/*
 * Stores a background timestamp in prefs and later flags closing once more than ten whole minutes
 * have passed. Call notifyActivityGoneToBackground before calculateDifferenceBetweenMinutes, and
 * observe the read-only isActivityMustBeClosed for the result.
 */
package com.cyrolor.ui.checkout.activity.viewmodel

import androidx.lifecycle.ViewModel
import com.cyrolor.extensions.PribeTorPrefs
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WebActivityVM : ViewModel(), KoinComponent {

    private val prefs: PribeTorPrefs by inject()

    private val mutableIsActivityMustBeClosed: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isActivityMustBeClosed: StateFlow<Boolean> = mutableIsActivityMustBeClosed

    fun calculateDifferenceBetweenMinutes() {
        var differenceBetweenMinutes: Long =
            Calendar.getInstance()
                .timeInMillis - prefs.webActivityGoneToBackgroundTime

        // Integer division truncates, so 10 min 59 s gives 10, which is not over 10 and leaves the
        // flag false, while 11 min gives true.
        differenceBetweenMinutes /= (60 * 1000)

        mutableIsActivityMustBeClosed.value = if (differenceBetweenMinutes > 10) true else false
    }

    fun notifyActivityGoneToBackground() {
        prefs.webActivityGoneToBackgroundTime = Calendar.getInstance().timeInMillis
    }
}
