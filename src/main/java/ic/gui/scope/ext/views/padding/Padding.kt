/*
 * Wraps a child in a padding view whose four insets are sums of side-specific, axis-wide and
 * uniform amounts, and passes weight, vertical translation and debug settings straight through.
 */
package ic.gui.scope.ext.views.padding

import ic.graphics.color.Color
import ic.gui.view.View
import ic.gui.view.container.decor.padding.PaddingView

/**
 * Only vertical translation is exposed here, because no translationX parameter is forwarded. The
 * child parameter comes after the padding amounts, so callers usually name it.
 */
inline fun Padding(
    left            : Float = 0f,
    right           : Float = 0f,
    top             : Float = 0f,
    bottom          : Float = 0f,
    horizontal      : Float = 0f,
    vertical        : Float = 0f,
    padding         : Float = 0f,
    child           : View,
    weight          : Float = 1f,
    translationY    : Float = 0f,
    debugName       : String? = null,
    debugColor      : Color? = null,
    touchDebugName  : String? = null,
    isManualDrawEnabled : Boolean = false
): PaddingView {
    return object : PaddingView() {

        override val translationY get() = translationY

        /**
         * Each inset adds three sources. For example, left 4, horizontal 2 and padding 1 give a
         * left padding of 7, and the right side then gets only horizontal plus padding, which is
         * 3.
         */
        override val leftPadding get() = left + horizontal + padding
        override val rightPadding get() = right + horizontal + padding
        override val topPadding get() = top + vertical + padding
        override val bottomPadding get() = bottom + vertical + padding

        override val subview get() = child

        override val layoutWeight get() = weight

        override val debugName get() = debugName
        override val debugColor get() = debugColor
        override val touchDebugName get() = touchDebugName

        override val isManualDrawEnabled get() = isManualDrawEnabled

    }
}
