/*
 * Stack container that sizes itself from its children. Width is positive infinity if any non-null
 * subview has infinite width; height is positive infinity if any non-null subview has infinite
 * height and content; otherwise each is negative infinity.
 */
package com.cyrolor.ui.init.auth.recoverpassword.view

import ic.funs.effector.find.Found
import ic.gui.view.View
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray

private class RecoveryStackView(
    views: Array<out View>,
) : StackView() {
    // Found is thrown to stop iterating at the first matching subview
    override val layoutWidth: Float get() {
        try {
            subviews { view ->
                if (view != null && view.layoutWidth == Float.POSITIVE_INFINITY) throw Found
            }
            // Reached only when no subview matched, including an empty stack: widths [-inf, -inf]
            // give -inf, while [-inf, +inf] throw Found at the second view and give +inf.
            return Float.NEGATIVE_INFINITY
        } catch (found: Found) {
            return Float.POSITIVE_INFINITY
        }
    }
    override val layoutHeight: Float get() {
        try {
            subviews { view ->
                if (view != null && view.layoutHeight == Float.POSITIVE_INFINITY && view.hasContent) throw Found
            }
            return Float.NEGATIVE_INFINITY
        } catch (found: Found) {
            return Float.POSITIVE_INFINITY
        }
    }
    override val subviews: List<View> = ListFromArray(views, true)
}
