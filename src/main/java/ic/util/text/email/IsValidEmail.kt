package ic.util.text.email

import ic.base.throwables.UnableToParseException
import ic.util.email.EmailAddress

/**
 * Whether the string is one e-mail address.
 */
fun String.isValidEmail() : Boolean = try {
	EmailAddress.parseOrThrowUnableToParse(this)
	true
} catch (e: UnableToParseException) {
	false
}

/**
 * Property form of isValidEmail().
 */
@get:JvmName("getIsValidEmail")
val String.isValidEmail: Boolean get() = isValidEmail()
