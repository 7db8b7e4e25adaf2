/*
 * Adds up the integer translation of this view and of each View ancestor, stopping at the first
 * parent that is not a View; Break ends the loop and is swallowed, so the running sum is returned.
 */
package ic.android.ui.view.ext

import android.view.View

import ic.base.escape.breakable.Break
import ic.base.vectors.int32vector2.ConstantInt32Vector2
import ic.base.vectors.int32vector2.Int32Vector2

inline val View.globalTranslationPx: Int32Vector2 get() {

    var result: Int32Vector2 = Int32Vector2.zero

    try {
        var view: View = this

        while (true) {

            // Each float translation is truncated toward zero, so 1.9f adds 1 and -1.9f adds -1.
            val translation = ConstantInt32Vector2(
                x = view.translationX.toInt(),
                y = view.translationY.toInt()
            )

            result = ConstantInt32Vector2(
                x = result.x + translation.x,
                y = result.y + translation.y
            )

            // Walk up the hierarchy until the parent is no longer a View
            view = view.parent as? View ?: throw Break

        }
    } catch (b: Break) {}

    return result
}
