package ic.network.http.auth.bearer

import ic.network.http.auth.HttpAuthorization
import ic.text.input.TextInput

/**
 * The header value is "Bearer " followed by the token.
 */
class BearerHttpAuthorization (

	val token: String

) : HttpAuthorization {

	override val asHeaderString: String get() = "Bearer $token"

	companion object {

		/**
		 * Reads all remaining input as the token.
		 */
		internal fun parseOrThrowUnableToParse (iterator: TextInput): BearerHttpAuthorization {
			return BearerHttpAuthorization(token = iterator.readToString())
		}

	}

}
