/*
 * Returns the string, or throws Skip when it is null, empty or whitespace-only.
 */
package ic.base.strings.ext

import ic.base.escape.skip.Skip

val String?.orSkipIfBlank: String get() {
    return this.takeIf { !it.isNullOrBlank() } ?: throw Skip.instance
}
