/*
 * Holds the base URL for Easypay merchant API requests.
 */
package com.cyrolor.data.io.easypay.const_

internal const val easyPayBaseUrl = "https://merchantapi.easypay.ua"
