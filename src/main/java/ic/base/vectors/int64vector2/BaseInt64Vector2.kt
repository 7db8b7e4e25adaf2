/*
 * Gives Int64Vector2 implementations value equality on x and y, with a hash that agrees with it.
 */
package ic.base.vectors.int64vector2

abstract class BaseInt64Vector2 : Int64Vector2 {

	override fun equals (other: Any?) : Boolean {
		if (other !is Int64Vector2) return false
		return x == other.x && y == other.y
	}

	override fun hashCode() = (x.hashCode() + y.hashCode())
}
