/*
 * Returns a fixed in-memory list of support phones; every call yields that same list.
 */
package com.cyrolor.data.io.support.impl

import com.cyrolor.data.io.support.SupportApi

internal object LocalSupportApi : SupportApi {

    private val listOfPhones: List<String> = listOf("+380440000000", "0800000000")

    override suspend fun getSupportPhones(): List<String> {
        return listOfPhones
    }

}
