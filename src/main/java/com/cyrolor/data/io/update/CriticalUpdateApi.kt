/*
 * Contract for asking the backend whether an update is required or recommended.
 */
package com.cyrolor.data.io.update

import com.cyrolor.data.io.BaseApi
import com.cyrolor.data.io.model.UpdateState

interface CriticalUpdateApi : BaseApi {
    suspend fun getUpdateVersion(): UpdateState
}
