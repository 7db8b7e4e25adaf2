package ic.network.http.auth.oauth1

/**
 * The credentials an OAuth 1.0 client gets from the service.
 */
data class OAuth1ConsumerKey (

	val key: String,

	val secret: String

)
