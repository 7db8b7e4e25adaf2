/*
 * Chooses between two layouts for the same API call. With usePostLayout set, generatePostRequest
 * packs the controller, request type and params into a JSON body sent to the bare base URL.
 * Otherwise generateGetRequest puts them in the URL query and sends bodyJson as the body. Headers
 * and the HTTP method pass through unchanged either way.
 */
package com.cyrolor.io.common.webapi.impl

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.network.http.request.HttpRequest
import ic.struct.map.finite.FiniteMap
import ic.util.code.json.JsonObject

fun generateAlaskaRequest(
    usePostLayout: Boolean,
    baseUrl: String,
    httpMethod: String,
    requestType: String,
    controllerParameterValue: String,
    params: FiniteMap<String, String>,
    rawHeaders: FiniteMap<String, String>,
    bodyJson: JsonObject?
): HttpRequest {
    if (usePostLayout) {
        // The POST layout carries no separate body; outside production a body is a programming error
        if (tier != Tier.Production) {
            if (bodyJson != null) throw AssertionError(null)
        }
        // bodyJson is not forwarded on this path, so in production any body the caller gives is
        // dropped without an error.
        return generatePostRequest(
            baseUrl = baseUrl,
            httpMethod = httpMethod,
            requestType = requestType,
            controllerParameterValue = controllerParameterValue,
            params = params,
            rawHeaders = rawHeaders
        )
    } else {
        // Only this branch uses bodyJson.
        return generateGetRequest(
            baseUrl = baseUrl,
            httpMethod = httpMethod,
            requestType = requestType,
            controllerParameterValue = controllerParameterValue,
            params = params,
            rawHeaders = rawHeaders,
            bodyJson = bodyJson
        )
    }
}
