/*
 * Builds Int32Rect2 values as anonymous BaseInt32Rect2 subclasses from getter lambdas, from four
 * fixed numbers, or from a position and size vector pair. No overload stores the edges in fields
 * of its own; each property getter reads its source every time it is accessed.
 */
package ic.base.vectors.int32rect2

import ic.base.vectors.int32vector2.Int32Vector2
import ic.base.prim.int32.Int32

fun Int32Rect2 (

    getLeft : () -> Int32,
    getTop : () -> Int32,

    getWidth : () -> Int32,
    getHeight : () -> Int32

) : Int32Rect2 {

    return object : BaseInt32Rect2() {

        /**
         * Each read calls the lambda again, so the rectangle reports whatever the lambdas return
         * at that moment.
         */
        override val left get() = getLeft()
        override val top get() = getTop()

        override val width get() = getWidth()
        override val height get() = getHeight()
    }
}


fun Int32Rect2 (x: Int32, y: Int32, width: Int32, height: Int32) : Int32Rect2 {

    return object : BaseInt32Rect2() {

        override val left get() = x
        override val top get() = y

        override val width get() = width
        override val height get() = height
    }
}


fun Int32Rect2 (position: Int32Vector2, size: Int32Vector2) : Int32Rect2 {

    return object : BaseInt32Rect2() {

        /**
         * position.x, position.y, size.x and size.y are read on each access rather than copied
         * when the rectangle is built.
         */
        override val left get() = position.x
        override val top get() = position.y

        override val width get() = size.x
        override val height get() = size.y
    }
}
