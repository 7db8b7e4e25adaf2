/*
 * Fetches an entry cast to File, with four reactions to a missing name: propagate
 * NotExistsException, throw RuntimeException, return null, or throw Skip.instance.
 */
package ic.storage.fs.ext

import ic.base.escape.skip.Skip
import ic.base.escape.skip.Skippable
import ic.base.throwables.NotExistsException
import ic.storage.fs.Directory
import ic.storage.fs.File

/**
 * A non-file entry fails this cast with ClassCastException in every variant.
 */
fun Directory.getFileOrThrow(name: String) =
	getItemOrThrow(name) as File

fun Directory.getFile(name: String) = try { getFileOrThrow(name) } catch (e: NotExistsException) { throw RuntimeException() }

fun Directory.getFileOrNull(name: String) = try { getFileOrThrow(name) } catch (e: NotExistsException) { null }

@Skippable
fun Directory.getFileOrSkip(name: String) = try { getFileOrThrow(name) } catch (e: NotExistsException) { throw Skip.instance }
