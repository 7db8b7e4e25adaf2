/*
 * Wraps indexOf so that a missing substring or character throws NotExistsException instead of
 * returning -1.
 */
package ic.base.strings.ext.find

import ic.base.throwables.NotExistsException

@Deprecated("Use indexOf")
fun String.findIndexOfOrThrowNotExists(substring: String, startIndex: Int = 0) = indexOf(substring, startIndex).takeIf { it >= 0 } ?: throw NotExistsException




@Deprecated("Use indexOf")
fun String.findIndexOfOrThrowNotExists(character: Char) = indexOf(character).takeIf { it >= 0 } ?: throw NotExistsException
