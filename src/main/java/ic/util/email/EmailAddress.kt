/*
 * Parses and holds an email address split at '@' into user name and domain.
 * parseOrThrowUnableToParse checks the user name with isValidUserName and the domain with
 * isValidDomainName before building the object. parse runs the same path but turns a failure into
 * a RuntimeException whose message is the input. toString joins the parts back, so a parsed
 * address prints as its input.
 */
package ic.util.email

import ic.base.kcollections.length
import ic.base.throwables.UnableToParseException
import ic.util.domain.isValidDomainName

class EmailAddress (

    val domain: String,

    val userName: String

) {

    companion object {

        private fun isValidUserName(name: String?) : Boolean {
            if (name == null || name.isBlank()) return false

            name.forEach { char ->
                if (
                    char in 'A'..'Z' ||
                    char in 'a'..'z' ||
                    char.isDigit() ||
                    char in ".!#${'$'}%&'*+-/=?^_`{|}~"
                ) return@forEach

                else return false
            }

            // Dots may appear only inside the name: "john.doe" passes, but ".john", "john." and
            // "john..doe" fail.
            if (name.startsWith('.')) return false
            if (name.endsWith('.')) return false
            if (".." in name) return false

            return true
        }

        @Throws(UnableToParseException::class)
        fun parseOrThrowUnableToParse(string: String) : EmailAddress {
            val userNameAndDomain = string.split('@')
                .takeIf { it.length == 2 } ?: throw UnableToParseException()

            val (userName, domain) = userNameAndDomain

            if (!isValidUserName(userName)) throw UnableToParseException()
            if (!domain.isValidDomainName()) throw UnableToParseException()

            return EmailAddress(domain = domain, userName = userName)
        }

        fun parse(string: String) : EmailAddress {
            try {
                return parseOrThrowUnableToParse(string)
            } catch (e: UnableToParseException) {
                throw RuntimeException(string)
            }
        }

    }



    override fun toString() = "$userName@$domain"

}
