/*
 * A shared path segment, visible only within the module because it is internal.
 */
package com.cyrolor.data.io.utils

internal const val PATH_API = "apiAkvaServis/"
