package ic.util.auth

/**
 * A login and a password; either may be absent.
 */
data class BasicAuth <out Login, out Password> (

	val login: Login?,

	val password: Password?

)
