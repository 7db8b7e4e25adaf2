/*
 * Holds a response whose status, content type, encoding, headers and body are fixed when it is
 * built.
 */
package ic.network.http.response

import ic.stream.sequence.ByteSequence
import ic.struct.map.finite.FiniteMap
import ic.util.mimetype.MimeType
import ic.util.text.charset.Charset

class ConstantHttpResponse (

	code: Int,

	override val contentType: MimeType,

	override val encoding: Charset,

	override val headers: FiniteMap<String, String>,

	override val body: ByteSequence

) : HttpResponse {

	override val statusCode: Int = code

	/**
	 * The body is decoded through bodyAsString, so each toString call reads the whole body again.
	 */
	override fun toString() = "HttpResponse { statusCode: $statusCode, headers: $headers, body: $bodyAsString }"

}
