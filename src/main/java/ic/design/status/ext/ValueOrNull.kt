/*
 * Gives the success value, or null while in progress or failed.
 */
package ic.design.status.ext

import ic.design.status.Status

inline val <Value> Status<Value, *>.valueOrNull : Value? get() = when (this) {
	is Status.Success -> this.value
	else -> null
}
