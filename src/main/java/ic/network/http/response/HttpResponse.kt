/*
 * Describes a received HTTP response: status code, content type, encoding, headers and raw body.
 * bodyAsString reads the entire body into memory and decodes it on every access.
 */
package ic.network.http.response

import ic.stream.sequence.ByteSequence
import ic.stream.sequence.ext.toByteArray
import ic.struct.map.finite.FiniteMap
import ic.util.mimetype.MimeType
import ic.util.text.charset.Charset
import ic.util.text.charset.ext.bytesToString

interface HttpResponse {

	val statusCode: Int

	val contentType: MimeType

	val encoding: Charset

	val headers: FiniteMap<String, String>

	val body: ByteSequence

	/**
	 * The body decoded with [encoding].
	 */
	val bodyAsString: String get() = encoding.bytesToString(body.toByteArray())

}
