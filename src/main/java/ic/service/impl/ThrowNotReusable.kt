/*
 * Throws a RuntimeException whose message names the service that can't be used again.
 */
package ic.service.impl

internal fun throwNotReusable (service: Any) : Nothing = throw RuntimeException("Service is not reusable: $service")
