/*
 * Any Int32Rect2 gets equality over left, top, width and height, and a hash folding the four by
 * 31: (1, 2, 3, 4) gives 31810.
 */
package ic.base.vectors.int32rect2

abstract class BaseInt32Rect2 : Int32Rect2 {

	override fun equals (other: Any?) : Boolean {
		if (other !is Int32Rect2) return false
		return left == other.left && top == other.top && width == other.width && height == other.height
	}

	override fun hashCode() = ((left * 31 + top) * 31 + width) * 31 + height

	override fun toString() = "($left, $top, $width, $height)"

}
