/*
 * Builds an HttpRequest aimed at the bare base URL, with everything in a JSON body. The body holds
 * controller, enc_request and a nested params object. The JSON text is encoded with the default
 * HTTP charset.
 */
package com.cyrolor.io.common.webapi.impl

import ic.network.http.request.HttpRequest
import ic.stream.sequence.ByteSequence
import ic.stream.sequence.empty.EmptyByteSequence
import ic.stream.sequence.frombytearray.ByteSequenceFromByteArray
import ic.struct.map.finite.FiniteMap
import ic.util.code.json.JsonObject
import ic.util.text.charset.Charset
import ic.util.text.charset.ext.stringToByteArray

fun generatePostRequest(
    baseUrl: String,
    httpMethod: String,
    requestType: String,
    controllerParameterValue: String,
    params: FiniteMap<String, String>,
    rawHeaders: FiniteMap<String, String>
): HttpRequest {
    val bodyJson = JsonObject(
        "controller" to controllerParameterValue,
        "enc_request" to requestType,
        "params" to JsonObject().apply {
            // Keys are copied as they are, unlike the GET layout's params[key] names. For example,
            // {id: "7"} becomes "params": {"id": "7"}.
            params.forEach { key, value -> set(key, value) }
        }
    )
    val bodyByteSequence: ByteSequence =
        if (bodyJson == null) EmptyByteSequence
        else ByteSequenceFromByteArray(
            Charset.defaultHttp.stringToByteArray(bodyJson.toString())
        )
    // The URL gets no query string here. The method is whatever the caller passed; it is not
    // forced to POST.
    return HttpRequest(
        method = httpMethod,
        urlString = baseUrl,
        headers = rawHeaders,
        body = bodyByteSequence
    )
}
