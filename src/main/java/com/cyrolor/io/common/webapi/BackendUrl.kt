package com.cyrolor.io.common.webapi

/**
 * The base address of the app's backend from the system property `pribetor.backend`
 * (e.g. `http://127.0.0.1:8080/`), read once, always ending in "/"; null when the property is
 * unset, and then every client keeps its own host.
 */
val backendUrl: String? = System.getProperty("pribetor.backend")
    ?.trim()?.takeIf { it.isNotEmpty() }
    ?.let { if (it.endsWith("/")) it else "$it/" }
