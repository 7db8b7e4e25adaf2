/*
 * Builds an HttpRequest whose routing fields travel in the URL query: enc_request and controller,
 * plus each caller param under a params[key] name. An optional JSON object becomes the body,
 * encoded with the default HTTP charset; without one the body is empty.
 */
package com.cyrolor.io.common.webapi.impl

import ic.network.http.request.HttpRequest
import ic.stream.sequence.ByteSequence
import ic.stream.sequence.empty.EmptyByteSequence
import ic.stream.sequence.frombytearray.ByteSequenceFromByteArray
import ic.struct.map.finite.FiniteMap
import ic.struct.map.finite.ext.copyConvertKeys
import ic.struct.map.finite.ext.plus
import ic.util.code.json.JsonObject
import ic.util.text.charset.Charset
import ic.util.text.charset.ext.stringToByteArray
import ic.util.url.Url

fun generateGetRequest(
    baseUrl: String,
    httpMethod: String,
    requestType: String,
    controllerParameterValue: String,
    params: FiniteMap<String, String>,
    rawHeaders: FiniteMap<String, String>,
    bodyJson: JsonObject?
): HttpRequest {
    // The params[...] prefix keeps caller keys from clashing with the two fixed keys. For example,
    // params {id: "7"} with requestType "x" and controller "c" give query pairs enc_request=x,
    // controller=c and params[id]=7.
    val url = Url.fromBaseUrlAndParams(
        baseUrl,
        FiniteMap(
            Pair("enc_request", requestType),
            Pair("controller", controllerParameterValue)
        ) + params.copyConvertKeys { key -> "params[${key}]" }
    ).toString()
    // A null bodyJson yields an empty body rather than the text of a JSON null.
    val bodyByteSequence: ByteSequence =
        if (bodyJson == null) EmptyByteSequence
        else ByteSequenceFromByteArray(
            Charset.defaultHttp.stringToByteArray(bodyJson.toString())
        )
    return HttpRequest(
        method = httpMethod,
        urlString = url,
        headers = rawHeaders,
        body = bodyByteSequence
    )
}
