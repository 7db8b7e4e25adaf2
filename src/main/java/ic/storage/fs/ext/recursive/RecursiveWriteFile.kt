/*
 * Writes a file at a path of names, creating missing intermediate folders on the way down. The
 * last name is written through createFileReplacing; if the writer throws, the output is canceled,
 * or closed when it can't be canceled.
 */
package ic.storage.fs.ext.recursive

import ic.app.tier.Tier
import ic.app.tier.tier
import ic.base.annotations.NotEmpty
import ic.base.throwables.AlreadyExistsException
import ic.base.throwables.NotExistsException
import ic.ifaces.cancelable.Cancelable
import ic.storage.fs.Directory
import ic.storage.fs.FsEntry
import ic.storage.fs.ext.createFileReplacing
import ic.stream.output.ByteOutput
import ic.struct.list.List
import ic.struct.list.ext.foreach.forEachIndexed

fun Directory.recursiveWriteFileReplacing(
	path: @NotEmpty List<String>,
	write: ByteOutput.() -> Unit
) {

	// Outside production an empty path fails fast; in production it does nothing, since no index
	// is visited.
	if (tier != Tier.Production && path.length == 0L) throw AssertionError(null)

	var current: Directory = this

	path.forEachIndexed { index, name ->

		if (index < path.length - 1L) {

			val dir = current

			val entry: FsEntry? = try {
				dir.getItemOrThrow(name)
			} catch (e: NotExistsException) {
				null
			}

			current = if (entry == null) {
				try {
					dir.createFolderOrThrow(name)
				} catch (e: AlreadyExistsException) {
					// A folder reported as existing right after the lookup found nothing becomes a
					// RuntimeException naming it.
					throw RuntimeException("name: $name")
				}
			} else {
				// An existing file at an intermediate name fails here with ClassCastException.
				entry as Directory
			}

		} else {

			val output = current.createFileReplacing(name).openOutput()
			try {
				write(output)
			} catch (t: Throwable) {
				// A failed write is canceled when the output supports it, otherwise just closed
				if (output is Cancelable) {
					output.cancel()
				} else {
					output.close()
				}
				throw t
			}
			output.close()

		}

	}

}
