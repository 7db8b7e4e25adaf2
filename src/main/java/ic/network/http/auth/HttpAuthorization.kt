package ic.network.http.auth

/**
 * Credentials sent in the Authorization header, as [asHeaderString].
 */
interface HttpAuthorization {

	val asHeaderString: String

	companion object

}
