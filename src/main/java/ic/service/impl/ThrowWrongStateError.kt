/*
 * Throws an Error, not an Exception, whose message names the state it was given.
 */
package ic.service.impl

internal fun throwWrongStateError (state: Any) : Nothing = throw Error("Wrong state: $state")
