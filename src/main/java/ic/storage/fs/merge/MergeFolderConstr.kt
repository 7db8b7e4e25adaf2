package ic.storage.fs.merge

import ic.storage.fs.Directory
import ic.struct.collection.Collection

/**
 * A read-only view merging the given directories; earlier ones win on name clashes.
 */
internal fun MergeFolder (children: Collection<Directory>) : MergeFolder = object : MergeFolder() {

	override val children get() = children

}
