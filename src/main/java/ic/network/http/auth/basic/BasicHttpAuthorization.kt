/*
 * Holds HTTP Basic credentials, which it can turn into an `Authorization` header value or rebuild
 * from one. The header's scheme word is read elsewhere, and this class decodes only the Base64
 * part that follows.
 */
package ic.network.http.auth.basic

import ic.base.throwables.UnableToParseException
import ic.network.http.auth.HttpAuthorization
import ic.text.input.TextInput
import ic.util.text.base64.base64StringToByteArray
import ic.util.text.charset.Charset
import ic.util.text.charset.ext.bytesToString
import ic.util.text.charset.ext.stringToByteArray
import java.util.Base64

class BasicHttpAuthorization (
    val username: String,
    val password: String
) : HttpAuthorization {

    /**
     * The header is built from "username:password" encoded with `Charset.defaultHttp` and then
     * Base64. For example, username "a" and password "b" give "a:b", which becomes "Basic YTpi".
     */
    override val asHeaderString: String get() {
        val usernameAndPasswordString = "$username:$password"
        return "Basic " + Base64.getEncoder().encodeToString(
            Charset.defaultHttp.stringToByteArray(usernameAndPasswordString)
        )
    }

    companion object {
        /**
         * `iterator` is expected to sit just after the scheme word, as the `HttpAuthorization`
         * parser leaves it.
         */
        internal fun parseOrThrowUnableToParse(iterator: TextInput): BasicHttpAuthorization {
            // All remaining text is taken as the Base64 payload, with nothing after it treated as
            // a separate field.
            val base64UsernameAndPassword = iterator.readToString()
            val usernameAndPasswordString = Charset.defaultHttp.bytesToString(
                base64StringToByteArray(base64UsernameAndPassword)
            )
            // The decoded text splits at its first ':', since the password may hold more. Without
            // one, UnableToParseException is thrown.
            val usernameAndPassword = usernameAndPasswordString.split(':', limit = 2)
            if (usernameAndPassword.size != 2) throw UnableToParseException()
            val (username, password) = usernameAndPassword
            return BasicHttpAuthorization(
                username = username,
                password = password
            )
        }
    }
}
