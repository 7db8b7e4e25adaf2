/*
 * Turns JSON into a Transition with Gson; null or empty input gives null, and any parse exception
 * prints its stack trace and also gives null.
 */
package com.cyrolor.model.redirect

import com.google.gson.Gson
import com.cyrolor.data.firebase.models.Transition

fun parseTransition(transitionJson: String?): Transition? {
    if (!transitionJson.isNullOrEmpty()) {
        return try {
            val gson = Gson()
            gson.fromJson(transitionJson, Transition::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    return null
}
