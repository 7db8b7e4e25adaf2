/*
 * Has the same fields as CreateAppResponse plus requestedSessionId, but here error is non-null and
 * has no default.
 */
package com.cyrolor.data.model.easypay

data class CreatePageResponse(val logoPath: String, val hintImagesPath: String, val apiVersion: Double,
                              val appId: String, val pageId: String, val requestedSessionId: String,
                              val error: String)
