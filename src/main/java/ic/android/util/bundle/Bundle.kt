package ic.android.util.bundle

import ic.android.util.bundle.ext.set

/**
 * A Bundle holding the given entries, each stored by Bundle.set (a null value stores nothing).
 */
fun Bundle (vararg entries: Pair<String, Any?>) : android.os.Bundle {
	val bundle = android.os.Bundle()
	for ((key, value) in entries) bundle.set(key, value)
	return bundle
}
