/*
 * Requests a temporary token through a GET signed with the consumer key alone plus the callback
 * URL, then reads the token and secret from the form-encoded response.
 */
package ic.network.http.auth.oauth1

import ic.util.url.Url

fun requestOAuth1Token (
		url: String,
		consumerKey: OAuth1ConsumerKey,
		callbackUrl: String
) : OAuth1Token {

	val response = sendHttpRequestWithOAuth1Authorization(
			url = url,
			consumerKey = consumerKey,
			oAuthToken = null,
			callback = callbackUrl
	)

	val responseParams = Url.parseParams(response.bodyAsString)

	val token = responseParams["oauth_token"]!!

	val tokenSecret = responseParams["oauth_token_secret"]!!

	return OAuth1Token(
			token = token,
			secret = tokenSecret
	)
}
