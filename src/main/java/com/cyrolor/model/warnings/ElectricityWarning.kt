/*
 * Holds a warning's localized title and body, either of which may be null.
 */
package com.cyrolor.model.warnings

import com.cyrolor.model.lang.Localized

data class ElectricityWarning(val title: Localized<String?>, val body: Localized<String?>)
