/*
 * Throws a RuntimeException whose message names the state it was given.
 */
package ic.service.impl

internal fun throwWrongStateRuntime (state: Any) : Nothing = throw RuntimeException("Wrong state: $state")
