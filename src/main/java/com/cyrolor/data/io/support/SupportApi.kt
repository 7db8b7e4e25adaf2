/*
 * Contract for fetching the list of support phone numbers asynchronously.
 */
package com.cyrolor.data.io.support

interface SupportApi {
    suspend fun getSupportPhones(): List<String>
}
