/*
 * Holds a term URL and an app URL as strings, each with a constructor default.
 */
package com.cyrolor.data.model.checkout.velvetec

data class ThreeDs(
    val termUrl: String = "Y",
    val appUrl: String = ""
)
