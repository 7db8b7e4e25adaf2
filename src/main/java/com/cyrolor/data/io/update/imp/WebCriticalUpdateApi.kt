/*
 * Decides whether the installed build must or should update by fetching a JSON document over HTTP
 * and comparing its Android version numbers with the build's version code. A missing or unparsable
 * body, or a missing expected object, yields UpdateNotRequired. Before deciding, it stores any
 * newer recommended version in the injected prefs, so that state can change even when no update is
 * reported.
 */
package com.cyrolor.data.io.update.imp

import com.cyrolor.data.io.model.UpdateState
import com.cyrolor.data.io.update.CriticalUpdateApi
import com.cyrolor.data.io.utils.ktor.client.base.getHttpClient
import com.cyrolor.data.io.utils.ktor.json.integer.getAsIntegerOrNull
import com.cyrolor.data.io.utils.ktor.json.`object`.getAsJsonObjectOrNull
import com.cyrolor.data.io.utils.ktor.json.string.getAsStringOrNull
import com.cyrolor.extensions.PribeTorPrefs
import com.cyrolor.io.common.webapi.backendUrl
import com.cyrolor.util.getCurrentLanguage

import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.http.HttpMethod

import kotlinx.serialization.json.Json

import org.koin.core.component.inject

internal object WebCriticalUpdateApi : CriticalUpdateApi {

    override val prefs: PribeTorPrefs by inject()

    override suspend fun getUpdateVersion(): UpdateState {
        val currentLocale = getCurrentLanguage()
        // Version code of the installed build
        val currentVersionCode = 429

        return getHttpClient().use {
            // The trailing slash is removed so the path's leading slash isn't doubled; a null
            // backendUrl uses FIREBASE_URL.
            val response = it.request((backendUrl?.removeSuffix("/") ?: FIREBASE_URL) + CRITICAL_UPDATE_PATH) {
                method = HttpMethod.Get
            }

            // An unreadable or malformed response means no update is reported
            val json = try {
                Json.parseToJsonElement(response.body<String>())
            } catch (e: Exception) {
                return@use UpdateState.UpdateNotRequired
            }

            val android = json.getAsJsonObjectOrNull("Android") ?: return@use UpdateState.UpdateNotRequired

            // Both key spellings are accepted for the recommended entry.
            val recommendedUpdate = android.getAsJsonObjectOrNull("recommendedVersionUpdate")
                ?: android.getAsJsonObjectOrNull("recomendedVersionUpdate")
                ?: return@use UpdateState.UpdateNotRequired

            // A missing required entry reports no update even if a recommended one exists.
            val requiredUpdate = android.getAsJsonObjectOrNull("requiredVersionUpdate")
                ?: return@use UpdateState.UpdateNotRequired

            val recommendedVersion = recommendedUpdate.getAsIntegerOrNull("version")!!
            // The saved version only rises; a higher remote one is stored and the popup-shown flag
            // cleared.
            if (prefs.savedRecommendedUpdateVersionCodeFromRemote < recommendedVersion) {
                prefs.savedRecommendedUpdateVersionCodeFromRemote = recommendedVersion
                prefs.isRecommendedUpdatePopupShowed = false
            }

            val recommendedDescription = recommendedUpdate.getAsJsonObjectOrNull("description")

            val requiredVersion = requiredUpdate.getAsIntegerOrNull("version")!!

            val requiredDescription = requiredUpdate.getAsJsonObjectOrNull("description")

            // This is checked before the recommended version, so required wins: with build 429,
            // required 430 and recommended 435 give RequiredUpdate.
            if (currentVersionCode < requiredVersion) {
                // A language name of "rus" picks the RU text and anything else picks UA; a missing
                // description or key yields an empty string.
                val localizedDescription =
                    if (currentLocale.name.lowercase() == "rus") requiredDescription?.getAsStringOrNull(
                        "RU"
                    ) ?: "" else requiredDescription?.getAsStringOrNull("UA") ?: ""

                return@use UpdateState.RequiredUpdate(localizedDescription)
            }

            // Reached only when the required version is met; for example, required 400 and
            // recommended 435 give RecommendedUpdate.
            if (currentVersionCode < recommendedVersion) {
                val localizedDescription =
                    if (currentLocale.name.lowercase() == "rus") recommendedDescription?.getAsStringOrNull(
                        "RU"
                    ) ?: "" else recommendedDescription?.getAsStringOrNull("UA") ?: ""

                return@use UpdateState.RecommendedUpdate(localizedDescription)
            }

            return@use UpdateState.UpdateNotRequired
        }
    }

}
