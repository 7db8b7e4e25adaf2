/*
 * Any Int32Vector2 equals another with the same x and y; the hash is 31x + y, so (1, 2) gives 33.
 */
package ic.base.vectors.int32vector2

abstract class BaseInt32Vector2 : Int32Vector2 {

	override fun equals (other: Any?) : Boolean {
		if (other !is Int32Vector2) return false
		return x == other.x && y == other.y
	}

	override fun hashCode() = 31 * x + y

	override fun toString() = "($x, $y)"

}
