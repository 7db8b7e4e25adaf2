/*
 * Reads and writes a view's layout-param width and height as one integer vector.
 */
package ic.android.ui.view.ext

import android.view.View

import ic.base.vectors.int32vector2.ConstantInt32Vector2
import ic.base.vectors.int32vector2.Int32Vector2

var View.layoutSizePx: Int32Vector2
    inline get() {

        val width = this.layoutParams.width
        val height = this.layoutParams.height

        return ConstantInt32Vector2(
            x = width,
            y = height
        )
    }
    /**
     * Mutates the existing params and assigns them back so the view takes the change; layoutParams
     * must already be set.
     */
    inline set(value) {

        this.layoutParams = layoutParams.apply {
            this.width = value.x
            this.height = value.y
        }
    }
