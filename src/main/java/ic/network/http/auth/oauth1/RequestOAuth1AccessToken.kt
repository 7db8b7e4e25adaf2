/*
 * Trades a temporary token and verifier for an access token through a POST signed with the
 * temporary token, reading the new token and secret from the form-encoded response.
 */
package ic.network.http.auth.oauth1

import ic.struct.map.finite.FiniteMap
import ic.util.url.Url

fun requestOAuth1AccessToken (
		url: String,
		consumerKey: OAuth1ConsumerKey,
		temporaryOAuthToken: OAuth1Token,
		oAuthVerifier: String
) : OAuth1Token {

	val response = sendHttpRequestWithOAuth1Authorization(
			url = url,
			consumerKey = consumerKey,
			oAuthToken = temporaryOAuthToken,
			method = "POST",
			body = FiniteMap(
					"oauth_token" to temporaryOAuthToken.token,
					"oauth_verifier" to oAuthVerifier
			)
	)

	val responseParams = Url.parseParams(response.bodyAsString)

	// The !! throws if the response lacks either key.
	val token: String = responseParams["oauth_token"]!!

	val tokenSecret: String = responseParams["oauth_token_secret"]!!

	return OAuth1Token(
			token = token,
			secret = tokenSecret
	)
}
