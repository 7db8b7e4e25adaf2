/*
 * Shares one CriticalUpdateApi, WebCriticalUpdateApi, created lazily on first access.
 */
package com.cyrolor.data.io.update

import com.cyrolor.data.io.update.imp.WebCriticalUpdateApi

val criticalUpdateApi: CriticalUpdateApi by lazy {
    WebCriticalUpdateApi
}
