/*
 * Returns a non-null receiver unchanged and throws Skip.instance for null.
 */
package ic.base.objects.ext

import ic.base.escape.skip.Skip

val <Value> Value?.orSkip: Value get() {

	if (this == null)
		throw Skip.instance

	return this
}
