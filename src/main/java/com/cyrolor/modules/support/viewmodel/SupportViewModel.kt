/*
 * Supplies support phone numbers as a cold flow, rerunning the use case on the IO dispatcher for
 * each collector.
 */
package com.cyrolor.modules.support.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import com.cyrolor.data.io.support.field.getSupportApi
import com.cyrolor.domain.GetSupportPhonesUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SupportViewModel : ViewModel() {

    val phoneNumbers: Flow<List<String>> = flow {
        val phones = GetSupportPhonesUseCase(getSupportApi()).invoke()
        emit(phones)
    }
        .flowOn(Dispatchers.IO)
        .catch {
            // Because catch sits after flowOn, it also sees errors raised on the IO dispatcher;
            // the flow then completes without emitting anything.
            Log.d("TAGGGR", "exception while catching phones: $it")
        }
}
