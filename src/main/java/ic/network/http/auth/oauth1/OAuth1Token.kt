package ic.network.http.auth.oauth1

/**
 * A request or access token with its secret.
 */
data class OAuth1Token (

	val token: String,

	val secret: String

)
