/*
 * Splits credentials written as login or login:password before an '@' out of a raw URL, returning
 * the remaining URL with the login and password, either of which may stay null.
 */
package ic.util.auth

import ic.struct.list.List
import ic.text.Text
import ic.text.concat.ConcatText
import ic.text.fromstr.TextFromString

class UrlAndAuth(
	val url: String,
	val auth: BasicAuth<String, String>
) {


	companion object {


		fun fromRawUrl(rawUrl: String): UrlAndAuth {

			var url = rawUrl
			var login: String? = null
			var password: String? = null


			TextFromString(rawUrl).also { rawUrl ->

				when {


					rawUrl.startsWith("https://") -> {

						if (rawUrl.contains('@')) {

							val inputString = rawUrl.newIterator()

							// Skip the "https://" prefix
							inputString.read(8)

							inputString.readTill('@').also { auth ->

								if (auth.contains(':')) {

									auth.newIterator().also {
										// Only the first ':' separates the two, so any further
										// colons stay in the password.
										login = it.readTill(':').toString()
										password = it.read().toString()
									}

								}
								else {
									login = auth.toString()
								}

								var streamString: Text = inputString.read()

								url = ConcatText(
									List(TextFromString("https://"), streamString)
								).toString()
							}

						}

					}

					// Without the https prefix, everything after the first '@' becomes the url as
					// is: "u@host" gives login "u", no password and url "host". A raw URL with no
					// '@' is returned unchanged with both credentials null.
					rawUrl.contains('@') -> {

						val input = rawUrl.newIterator()

						input.readTill('@').also { auth ->

							if (auth.contains(':')) {

								auth.newIterator().also {
									login = it.readTill(':').toString()
									password = it.read().toString()
								}

							}
							else {
								login = auth.toString()
							}

							url = input.read().toString()
						}

					}


				}

			}

			return UrlAndAuth(
				url = url,
				auth = BasicAuth(
					login = login,
					password = password
				)
			)
		}


	}


}
