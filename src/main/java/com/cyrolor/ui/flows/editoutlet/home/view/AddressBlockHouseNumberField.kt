/*
 * Supplies the trailing slot of the house-number field. It shows a clear button while the stored
 * house number has visible text and the input has a type set. Otherwise it shows an empty
 * zero-size Space. The two views are built lazily and kept in the caller's Ref holders: child
 * holds the clear button and noView holds the space. Because the holders are passed in, both views
 * outlive this decorator and are reused rather than rebuilt on every read. The clear button clears
 * clickInput, which may be a different TextInput from the one whose type is checked.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import ic.android.storage.res.getResImage
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.simple.text.TextInput
import ic.struct.list.List
import kotlin.jvm.internal.Ref

internal class AddressBlockHouseNumberField(

    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,

    private val child: Ref.ObjectRef<View?>,
    private val noView: Ref.ObjectRef<View?>,

    private val input: TextInput,

    private val clickInput: TextInput,
    private val stateController: EditHomeOutletViewController,

): SizePreservingDecoratorView() {

    /**
     * Opacity is fixed at 1, so showing or hiding is done only by swapping subview.
     */
    override val opacity get() = 1f

    /**
     * This is evaluated on every read, so the slot changes as soon as the state's houseNumber or
     * input.type changes. It needs no callback.
     */
    override val subview: View get() {
        val houseNumber = stateController.state.houseNumber
        // A null, empty or whitespace-only house number ("  ") fails isNullOrBlank and falls
        // through to the Space branch.
        if (!houseNumber.isNullOrBlank() && input.type != null) {
            // Once built, the cached clear view is returned as is. It keeps the clickInput and
            // icon from its first build.
            child.element?.let { return it }
            // Clear button: full-size click area stacked under the padded clear icon
            val iconPadding = AddressBlockClearPadding(
                translationY = 0f,
                left = 0f,
                horizontal = pribeTorPadding,
                padding = 0f,
                right = 0f,
                top = 0f,
                vertical = pribeTorPadding,
                bottom = 0f,
                child = Image(
                    Float.NEGATIVE_INFINITY,
                    Float.NEGATIVE_INFINITY,
                    image = getResImage(R.drawable.icon_textfield_clear)
                ),
                layoutWeight = 1f,
                debugName = null,
                debugColor = null,
                touchDebugName = null,
                isManualDrawEnabled = false,
            )
            // The stack takes both sizes from iconPadding, so the infinitely sized clickable spans
            // only the icon plus pribeTorPadding on every side. left 0 + horizontal
            // pribeTorPadding + padding 0 gives pribeTorPadding, and right, top and bottom come
            // out the same.
            val clearView = AddressBlockClearStack(
                layoutWeight = 1f,
                layoutHorizontalAlign = iconPadding.layoutHorizontalAlign,
                layoutVerticalAlign = iconPadding.layoutVerticalAlign,
                opacity = 1f,
                translationX = 0f,
                translationY = 0f,
                children = List(
                    AddressBlockClearClickable(
                        isClickEnabled = true,
                        clickTouchDirective = TouchDirective.Capture,
                        clickExtraRadius = 0f,
                        layoutWidth = Float.POSITIVE_INFINITY,
                        layoutHeight = Float.POSITIVE_INFINITY,
                        layoutWeight = 1f,
                        layoutHorizontalAlign = center,
                        layoutVerticalAlign = center,
                        debugName = null,
                        debugColor = null,
                        touchDebugName = null,
                        input = clickInput,
                    ),
                    iconPadding,
                ),
                debugName = null,
                debugColor = null,
                childForWidth = iconPadding,
                childForHeight = iconPadding,
            )
            // Storing before returning makes later reads return early at the cache check instead
            // of building a new stack.
            child.element = clearView
            return clearView
        }
        noView.element?.let { return it }
        // A Space of 0 by 0 takes no room when there is nothing to clear.
        val space = Space(0f, 0f)
        noView.element = space
        return space
    }

}
