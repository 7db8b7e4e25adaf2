/*
 * Subclasses equal any Float32Vector2 with the same x and y, hash from both, and print as (x, y).
 */
package ic.base.vectors.float32vector2

abstract class BaseFloat32Vector2 : Float32Vector2 {

	override fun equals (other: Any?) : Boolean {
		if (other !is Float32Vector2) return false
		return x == other.x && y == other.y
	}

	override fun hashCode() = 31 * x.hashCode() + y.hashCode()

	override fun toString() = "($x, $y)"

}
