/*
 * Wraps getItemOrThrow so that a missing name becomes a RuntimeException with the name, a null, or
 * Skip.instance; other exceptions pass through.
 */
package ic.storage.fs.ext

import ic.base.escape.skip.Skip
import ic.base.throwables.NotExistsException
import ic.storage.fs.Directory

fun Directory.getItem(name: String) =
	try { getItemOrThrow(name) } catch (e: NotExistsException) { throw RuntimeException("name: $name") }

fun Directory.getItemOrNull(name: String) =
	try { getItemOrThrow(name) } catch (e: NotExistsException) { null }

fun Directory.getItemOrSkip(name: String) =
	try { getItemOrThrow(name) } catch (e: NotExistsException) { throw Skip.instance }
