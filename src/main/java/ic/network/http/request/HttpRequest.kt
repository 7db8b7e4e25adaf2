/*
 * Immutable value type for one HTTP request; the internal constructor leaves the top-level
 * HttpRequest functions as the way to build it outside this module.
 */
package ic.network.http.request

import ic.base.arr.bytes.ext.toString
import ic.stream.sequence.ByteSequence
import ic.stream.sequence.ext.toByteArray
import ic.struct.map.finite.FiniteMap
import ic.util.text.charset.Charset
import ic.util.text.charset.ext.bytesToString

data class HttpRequest internal constructor(

    val method: String = "GET",

    val urlString: String,

    val headers: FiniteMap<String, String>,

    val body: ByteSequence
) {

    /**
     * Decodes the whole body with Charset.defaultHttp on every access.
     */
    val bodyAsString: String
        get() = (Charset.defaultHttp::bytesToString)(
            body.toByteArray()
        )

    override fun toString(): String {

        val bodyAsString: String

        with(body.toByteArray()) {

            // Bodies of 16384 bytes or more print as a placeholder, e.g. a 20000-byte body shows
            // as <LargeBinary>, while 100 bytes are decoded as text.
            bodyAsString =
                if (size < 4096 * 4)
                    this.toString(Charset.defaultHttp)
                else
                    "<LargeBinary>"
        }

        return  "HttpRequest {" +
                   " method: $method," +
                   " urlString: $urlString," +
                   " headers: $headers," +
                   " body: $bodyAsString" +
                " }"
    }
}
