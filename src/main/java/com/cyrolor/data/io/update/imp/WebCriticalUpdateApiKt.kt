/*
 * Default base URL and JSON path for the update check request.
 */
package com.cyrolor.data.io.update.imp

const val FIREBASE_URL = "https://update-service.example"

const val CRITICAL_UPDATE_PATH = "/criticalUpdate.json"
