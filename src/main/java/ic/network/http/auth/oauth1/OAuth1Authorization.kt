/*
 * Builds the value of an OAuth 1.0 Authorization header for an HTTP request. generateDefault makes
 * a fresh nonce and a timestamp in seconds, then passes them to generateSignature together with
 * the method, the base URL, the query parameters and the body parameters. generateSignature
 * computes an HMAC-SHA1 signature, and generateDefault stores it with the other values in a new
 * OAuth1Authorization. asHeaderString reads those stored fields, so the header carries the same
 * nonce and timestamp that were signed.
 */
package ic.network.http.auth.oauth1

import ic.math.rand.getRandomByteArray
import ic.network.http.auth.HttpAuthorization
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap
import ic.struct.map.finite.FiniteMap
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.text.charset.Charset
import ic.util.text.charset.ext.stringToByteArray
import ic.util.text.charset.url.encodeUrl
import ic.util.url.Url

import java.util.Base64

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Holds finished, unencoded values; a null token or callback is left out of the header.
 */
class OAuth1Authorization(
		val consumerKey: String,
		val oAuthToken: String?,
		val nonce: String,
		val timestamp: String,
		val signatureMethod: String,
		val signature: String,
		val callback: String?
) : HttpAuthorization {

	/**
	 * Writes each field as key="value" after the "OAuth" scheme, URL-encoding every value; each
	 * pair ends in a comma except oauth_version, which comes last.
	 */
	override val asHeaderString: String get() {

		val string = StringBuilder()

		string.append("OAuth")

		string.append(
			" oauth_nonce=\"" + encodeUrl(nonce) + "\","
		)

		// A null value drops the whole pair rather than writing an empty one.
		if (callback != null) {
			string.append(
				" oauth_callback=\"" + encodeUrl(callback) + "\","
			)
		}

		if (oAuthToken != null) {
			string.append(
				" oauth_token=\"" + encodeUrl(oAuthToken) + "\","
			)
		}

		string.append(
			" oauth_signature_method=\"" + encodeUrl(signatureMethod) + "\","
		)

		string.append(
			" oauth_timestamp=\"" + encodeUrl(timestamp) + "\","
		)

		string.append(
			" oauth_consumer_key=\"" + encodeUrl(consumerKey) + "\","
		)

		string.append(
			" oauth_signature=\"" + encodeUrl(signature) + "\","
		)

		string.append(
			" oauth_version=\"1.0\""
		)

		return string.toString()
	}

	companion object {
		
		private fun generateSignature (
				method: String,
				baseUrl: String,
				urlParams: FiniteMap<String, out Any>,
				urlParamsFromBody: FiniteMap<String, out Any>,
				oAuthConsumerKey: OAuth1ConsumerKey,
				oAuthToken: OAuth1Token?,
				oAuthNonce: String,
				oAuthTimestamp: String,
				oAuthCallback: String?
		) : String {

			// Body parameters are copied after URL parameters, so a key present in both keeps the
			// body value; the oauth_ entries written next replace any request parameter of the
			// same name.
			val allParams: EditableMap<String, Any?> = DefaultEditableMap()
			urlParams.forEach { key, value -> allParams[key] = value }
			urlParamsFromBody.forEach { key, value -> allParams[key] = value }
			
			allParams["oauth_consumer_key"] = oAuthConsumerKey.key
			allParams["oauth_token"] = oAuthToken?.token
			allParams["oauth_version"] = "1.0"
			allParams["oauth_nonce"] = oAuthNonce
			allParams["oauth_timestamp"] = oAuthTimestamp
			allParams["oauth_signature_method"] = "HMAC-SHA1"
			allParams["oauth_callback"] = oAuthCallback

			val parsedUrlParams = Url.formatParams(allParams)

			// The signature base string is the uppercased method, the encoded base URL and the
			// encoded parameter string, joined by '&'.
			val signData = StringBuffer()
					.append(method.uppercase())
					.append('&')
					.append(encodeUrl(baseUrl))
					.append('&')
					.append(encodeUrl(parsedUrlParams)).toString()

			// The key is the consumer secret and the token secret joined by '&'; with no token it
			// still ends in '&', e.g. "cs&".
			val secretTokens = oAuthConsumerKey.secret + '&' + (oAuthToken?.secret ?: "")

			val signingKey = SecretKeySpec(
					Charset.utf8.stringToByteArray(secretTokens),
					"HmacSHA1"
			)

			val algorithm = Mac.getInstance("HmacSHA1")

			algorithm.init(signingKey)

			val signBytes = algorithm.doFinal(Charset.utf8.stringToByteArray(signData))

			// The 20-byte HMAC-SHA1 digest becomes 28 Base64 characters, the last one padding.
			val signBase64 = Base64.getEncoder().encodeToString(signBytes)

			return signBase64
		}
		
		fun generateDefault(
				consumerKey: OAuth1ConsumerKey,
				oAuthToken: OAuth1Token?,
				callback: String?,
				method: String,
				baseUrl: String,
				urlParams: FiniteMap<String, out Any>,
				urlParamsFromBody: FiniteMap<String, out Any>
		): OAuth1Authorization  {

			// 24 random bytes encode to exactly 32 Base64 characters with no padding, since 24 is
			// a multiple of 3.
			val oAuthNonce = getRandomByteArray(24).run {
				Base64.getEncoder().encodeToString(this)
			}

			// Integer division truncates to whole seconds, e.g. 5_999 ms gives "5".
			val oAuthTimestamp: String = (getCurrentEpochTimeMs() / 1000).toString()

			val consumerKeyValue: String = consumerKey.key

			val oAuthTokenCode: String? = oAuthToken?.token

			// The nonce and timestamp are made once and used both here and in the result, because
			// the receiver recomputes the signature from the header values.
			val signature = OAuth1Authorization.generateSignature(
					method = method,
					baseUrl = baseUrl,
					urlParams = urlParams,
					urlParamsFromBody = urlParamsFromBody,
					oAuthNonce = oAuthNonce,
					oAuthTimestamp = oAuthTimestamp,
					oAuthConsumerKey = consumerKey,
					oAuthToken = oAuthToken,
					oAuthCallback = callback
			)

			return OAuth1Authorization(
					consumerKey = consumerKeyValue,
					oAuthToken = oAuthTokenCode,
					nonce = oAuthNonce,
					timestamp = oAuthTimestamp,
					signatureMethod = "HMAC-SHA1",
					signature = signature,
					callback = callback
			)
		}
		
	}
}
