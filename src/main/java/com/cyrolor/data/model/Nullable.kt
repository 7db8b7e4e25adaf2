/*
 * Wraps a possibly null value, and empty() builds an instance holding null.
 */
package com.cyrolor.data.model

data class Nullable<T>(val value: T?) {
    companion object {
        fun <T> empty(): Nullable<T> = Nullable(null)
    }
}
