package com.cyrolor.data.io.support.field

import com.cyrolor.data.io.support.SupportApi
import com.cyrolor.data.io.support.impl.LocalSupportApi

/**
 * Always the bundled LocalSupportApi, no network.
 */
fun getSupportApi(): SupportApi = LocalSupportApi
