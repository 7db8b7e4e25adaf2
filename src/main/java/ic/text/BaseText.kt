package ic.text

/**
 * Texts are equal when they read the same characters; toString reads them all.
 */
abstract class BaseText : Text {

	override fun toString(): String = newIterator().readToString()

	override fun equals (other: Any?): Boolean {
		if (other !is Text) return false
		return toString() == other.toString()
	}

	override fun hashCode() = toString().hashCode()

}
