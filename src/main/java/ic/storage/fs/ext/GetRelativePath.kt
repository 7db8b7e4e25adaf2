package ic.storage.fs.ext

import ic.storage.fs.Directory
import ic.storage.fs.FsEntry

/**
 * The entry's path from this directory.
 */
fun Directory.getRelativePath (entry: FsEntry) : String = relativizePath(entry.absolutePath)
