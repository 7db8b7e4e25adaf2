package com.cyrolor.data.io.utils.ktor.json

import kotlinx.serialization.json.Json

/**
 * The JSON format the Ktor clients read responses with.
 */
val json: Json = Json.Default
