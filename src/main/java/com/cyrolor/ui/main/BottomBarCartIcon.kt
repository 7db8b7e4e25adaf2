/*
 * Draws the cart badge on the bottom bar: while activity.cartItemsCount is nonzero the subview is
 * a Material bubble coloured pribeTorPink that holds a label, and otherwise it is a zero-sized
 * Space. The subview getter picks the branch again on every read, so the badge appears or
 * disappears as the count changes without the icon itself being rebuilt. The two fields keep one
 * lazily built view per branch, so a count that flips between zero and nonzero keeps swapping the
 * same two instances.
 */
package com.cyrolor.ui.main

import com.cyrolor.ui.common.colors.pribeTorPink
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.left
import ic.gui.align.right
import ic.gui.align.top
import ic.gui.font.Font
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.struct.list.List

class BottomBarCartIcon (
    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,
    private val activity: MainActivity,
) : SizePreservingDecoratorView() {
    
    // Each branch's view is built once and reused afterwards
    private var child: View? = null
    private var noView: View? = null
    
    override val subview: View? get() {
        // Any nonzero count selects the badge, a negative one included; for example 3 gives the
        // bubble and 0 gives the empty Space.
        if (activity.cartItemsCount != 0) {
            var element = child
            if (element == null) {
                // The label gets 8 units of left and right inset and none at top or bottom,
                // because BottomBarItemPadding sums left 0 + horizontal 8 + padding 0 on each
                // side. The stack is fixed at 18 high and aligned right and top. The whole bubble
                // is shifted by -16 on the y axis, with a 1-unit white border and a shadow of
                // radius 4 offset 6 down.
                element = Material(
                    child = BottomBarItemStack(
                        subviews = List(
                            BottomBarItemPadding(
                                translationY = 0f,
                                left = 0f,
                                horizontal = 8f,
                                padding = 0f,
                                right = 0f,
                                top = 0f,
                                vertical = 0f,
                                bottom = 0f,
                                child = BottomBarLabel(
                                    Float.POSITIVE_INFINITY,
                                    1f,
                                    center,
                                    center,
                                    1f,
                                    0f,
                                    left,
                                    10f,
                                    Font.defaultBold,
                                    Color.white,
                                    Int.MAX_VALUE,
                                    Int.MAX_VALUE,
                                    0f,
                                    false,
                                    false,
                                    false,
                                    List(),
                                    null,
                                    null,
                                    activity,
                                ),
                                layoutWeight = 1f,
                                debugName = null,
                                debugColor = null,
                                touchDebugName = null,
                                isManualDrawEnabled = false,
                            )
                        ),
                        layoutWidth = Float.NEGATIVE_INFINITY,
                        layoutHeight = 18f,
                        layoutWeight = 1f,
                        layoutHorizontalAlign = right,
                        layoutVerticalAlign = top,
                        opacity = 1f,
                        z = 0,
                        translationX = 0f,
                        translationY = 0f,
                        toExcludeFromBlur = false,
                        debugName = null,
                        debugColor = null,
                        touchDebugName = null,
                    ),
                    translationY = -16f,
                    shadowRadius = 4f,
                    shadowOffsetY = 6f,
                    color = pribeTorPink,
                    borderWidth = 1f,
                    borderColor = Color.white,
                )
                // Storing the tree before returning it is what lets the next nonzero read skip
                // construction; without this, every read of subview would allocate a new badge
                // tree.
                child = element
            }
            return element
        } else {
            var element = noView
            if (element == null) {
                // A zero-by-zero Space is used when the count is zero, so this getter never
                // returns null even though its type allows it.
                element = Space(0f, 0f)
                noView = element
            }
            return element
        }
    }
    
    /**
     * Opacity is fixed at 1; the badge is hidden by swapping subviews, not by fading it.
     */
    override val opacity: Float get() = 1f
    
}
