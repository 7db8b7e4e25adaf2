/*
 * Carries the result of creating an app as immutable values; only error is nullable, and it
 * defaults to null so callers can omit it.
 */
package com.cyrolor.data.model.easypay

data class CreateAppResponse(
                            val logoPath: String,
                            val hintImagesPath: String,
                            val apiVersion: Double,
                            val appId: String,
                            val pageId: String,
                            val error: String? = null)
