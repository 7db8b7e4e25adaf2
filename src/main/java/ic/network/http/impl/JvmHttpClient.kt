/*
 * Sends one HTTP request synchronously through HttpURLConnection and returns the whole response
 * held in memory. The connection is wrapped by Firebase Performance instrumentation and given the
 * timeouts, method, headers and optional body. It is then read for status, headers and body. Codes
 * 200 to 204 count as success; any other code still builds a full response, which is thrown inside
 * an HttpException.
 */
package ic.network.http.impl

import com.google.firebase.perf.network.FirebasePerfUrlConnection

import ic.base.annotations.Blocking
import ic.base.throwables.IoException
import ic.network.http.HttpException
import ic.network.http.request.HttpRequest
import ic.network.http.response.ConstantHttpResponse
import ic.network.http.response.HttpResponse
import ic.network.ssl.trustAllSslSocketFactory
import ic.stream.input.ext.readToByteBuffer
import ic.stream.input.fromis.ByteInputFromInputStream
import ic.stream.sequence.ByteSequence
import ic.stream.sequence.empty.EmptyByteSequence
import ic.stream.sequence.ext.toByteArray
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.util.mimetype.MimeType
import ic.util.text.charset.Charset

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

import javax.net.ssl.HttpsURLConnection

object JvmHttpClient: HttpClient {

    @Blocking
    @Throws(IoException::class, HttpException::class)
    override fun sendHttpRequest(
        request: HttpRequest,
        connectTimeoutMs: Int,
        readTimeoutMs: Int,
        toIgnoreTrustCertificate: Boolean
    ): HttpResponse {

        try {

            // instrument returns Object, hence the cast back to URLConnection.
            val connection =
                FirebasePerfUrlConnection
                    .instrument(
                        URL(request.urlString)
                            .openConnection()
                    )
                        as URLConnection

            val httpConnection = connection as HttpURLConnection

            return try {

                if (toIgnoreTrustCertificate) {
                    // The flag only affects HTTPS connections; plain HTTP ones keep their
                    // defaults.
                    if (httpConnection is HttpsURLConnection) {
                        httpConnection.sslSocketFactory = trustAllSslSocketFactory
                    }
                }

                httpConnection.connectTimeout = connectTimeoutMs
                httpConnection.readTimeout = readTimeoutMs

                httpConnection.requestMethod = request.method

                request.headers.forEach { key, value ->
                    httpConnection.setRequestProperty(key, value)
                }

                val bodyBytes = request.body.toByteArray()

                // An empty body writes nothing; doOutput must be set before outputStream is
                // requested.
                if (bodyBytes.isNotEmpty()) {
                    httpConnection.doOutput = true
                    httpConnection.outputStream.write(bodyBytes)
                }

                val responseCode = httpConnection.responseCode

                val headers: EditableMap<String, String> = DefaultEditableMap()
                // The null key, which HttpURLConnection uses for the status line, is skipped, and
                // a repeated header keeps only its first value.
                httpConnection.headerFields.forEach { (key, value) ->

                    key?.let {
                        headers[key] = value[0]
                    }
                }

                // Success codes read inputStream and others read errorStream, e.g. 201 reads
                // inputStream and 404 reads errorStream; a null errorStream yields
                // EmptyByteSequence.
                val body: ByteSequence = (
                    if (responseCode in 200..204) {
                        httpConnection.inputStream
                    } else {
                        httpConnection.errorStream
                    }
                )
                    ?.let(::ByteInputFromInputStream)
                    ?.readToByteBuffer()
                    ?: EmptyByteSequence

                // contentType and encoding are fixed here, not taken from the response headers.
                ConstantHttpResponse(
                    code = responseCode,
                    contentType = MimeType.html,
                    encoding = Charset.defaultHttp,
                    headers = headers,
                    body = body
                ).also {

                    if (responseCode !in 200..204) {
                        throw HttpException(request, it)
                    }
                }
            }
            finally {

                // Runs after a returned response and after a thrown HttpException alike.
                httpConnection.disconnect()
            }

        } catch (e: IOException) {
            throw IoException(e)
        } catch (e: IoException.Runtime) {
            // Both the checked and the Runtime form of I/O failure leave this method as
            // IoException.
            throw IoException(e)
        }
    }
}
