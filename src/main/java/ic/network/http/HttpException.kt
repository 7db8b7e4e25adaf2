package ic.network.http

import ic.network.http.request.HttpRequest
import ic.network.http.response.HttpResponse

/**
 * The server answered with a status outside the success range.
 */
class HttpException (

	val request: HttpRequest,

	val response: HttpResponse

) : Exception("HTTP ${ response.statusCode }")
