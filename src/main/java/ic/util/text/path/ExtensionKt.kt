/*
 * Returns the text after a path's last dot, or null when the path is null, has no dot, or has a
 * dot only in a directory name. For example, "a/b.txt" gives "txt", "a.b/c" gives null, and
 * "file." gives "".
 */
package ic.util.text.path

import ic.base.strings.ext.getSubstring

val String?.extensionOrNull : String? get() {
	if (this == null) return null
	val lastSlashIndex = this.lastIndexOf('/')
	val lastDotIndex = this.lastIndexOf('.')
	if (lastDotIndex < 0) return null
	if (lastDotIndex < lastSlashIndex) return null
	return getSubstring(startIndex = lastDotIndex + 1, endIndex = this.length)
}
