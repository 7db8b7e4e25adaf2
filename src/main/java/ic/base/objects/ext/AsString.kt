/*
 * Returns the receiver unchanged only when it is a String, and null otherwise.
 */
package ic.base.objects.ext

inline val Any?.asStringOrNull: String? get() {

	return if (this is String)
		this
	else
		null
}
