/*
 * Fetches support phone numbers on the given dispatcher, which is IO by default. Each number is
 * normalized with unifyPhoneNumber, and numbers for which it returns null are dropped.
 */
package com.cyrolor.domain

import com.cyrolor.data.io.support.SupportApi
import com.cyrolor.domain.utils.unifyPhoneNumber
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetSupportPhonesUseCase(
    private val supportApi: SupportApi,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    suspend operator fun invoke(): List<String> = withContext(dispatcher) {
        supportApi.getSupportPhones()
            .mapNotNull { it.unifyPhoneNumber() }
    }
}
