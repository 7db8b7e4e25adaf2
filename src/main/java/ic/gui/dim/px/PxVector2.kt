/*
 * Makes pixel vectors an alias of Int32Vector2 and builds each one as a ConstantInt32Vector2.
 */
package ic.gui.dim.px

import ic.base.vectors.int32vector2.ConstantInt32Vector2
import ic.base.vectors.int32vector2.Int32Vector2

typealias PxVector2 = Int32Vector2


fun PxVector2 (x: Int, y: Int): PxVector2 {
	return ConstantInt32Vector2(x, y)
}
