package com.cyrolor.data.io.support.field

import com.cyrolor.data.io.support.SupportApi
import com.cyrolor.data.io.support.impl.LocalSupportApi

/**
 * Created on first access; always the bundled LocalSupportApi, no network.
 */
val supportApi: SupportApi by lazy { LocalSupportApi }
