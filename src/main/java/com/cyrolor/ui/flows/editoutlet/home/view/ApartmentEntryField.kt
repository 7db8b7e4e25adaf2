/*
 * Decorator that shows either an empty placeholder or a clear button for the apartment entrance.
 * It chooses again on every read of subview, based on the current house details and the type of
 * input. Each alternative is built at most once while its ref is empty and is then cached in the
 * caller-supplied refs. Repeated layouts, and any fields sharing those refs, therefore reuse the
 * same view objects. The clear button writes to clearInput, while input is consulted only for its
 * type.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.flows.editoutlet.home.State
import ic.android.storage.res.getResImage
import ic.gui.align.center
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.simple.text.TextInput
import ic.graphics.color.Color
import ic.struct.list.List
import kotlin.jvm.internal.Ref

internal class ApartmentEntryField(
    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,
    private val childRef: Ref.ObjectRef<View?>,
    private val noViewRef: Ref.ObjectRef<View?>,
    private val input: TextInput,
    private val clearInput: TextInput,
    private val houseDetails: () -> State.HouseDetails,
) : SizePreservingDecoratorView() {

    // Shows the clear button only while the entrance has text and the input is active
    override val subview: View get() =
        if (
            (houseDetails() as State.HouseDetails.Apartment).entrance.isNullOrBlank() || input.type == null
        ) noViewRef.element ?: Space(0f, 0f).also { noViewRef.element = it }
        else childRef.element ?: run {
            // A blank or null entrance, or a null input.type, yields a zero-size Space cached in
            // noViewRef. Otherwise this block runs only while childRef is empty, and
            // houseDetails() must be an Apartment or the cast throws. Giving horizontal and
            // vertical each pribeTorPadding puts that padding on all four sides of the clear icon.
            val paddedIcon = ApartmentEntrancePaddingView(
                translationY = 0f,
                left = 0f,
                horizontal = pribeTorPadding,
                padding = 0f,
                right = 0f,
                top = 0f,
                vertical = pribeTorPadding,
                bottom = 0f,
                subview = Image(
                    Float.NEGATIVE_INFINITY,
                    Float.NEGATIVE_INFINITY,
                    image = getResImage(R.drawable.icon_textfield_clear),
                ),
                layoutWeight = 1f,
                debugName = null,
                debugColor = null,
                touchDebugName = null,
                manualDrawEnabled = false,
            )
            // The padded icon serves as both widthChild and heightChild, so the stack takes the
            // icon's size. The clear button, with infinite layout width and height, fills that
            // area. The button is listed before the icon in subviews, and the stack copies the
            // icon's alignment.
            ApartmentEntryStackView(
                widthChild = paddedIcon,
                heightChild = paddedIcon,
                subviews = List(
                    ApartmentEntryClearButton(
                        clickEnabled = true,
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
                        input = clearInput,
                    ),
                    paddedIcon,
                ),
                layoutWeight = 1f,
                layoutHorizontalAlign = paddedIcon.layoutHorizontalAlign,
                layoutVerticalAlign = paddedIcon.layoutVerticalAlign,
                opacity = 1f,
                translationX = 0f,
                translationY = 0f,
                debugName = null,
                debugColor = null,
            )
        }.also { childRef.element = it }

    /**
     * Opacity is fixed at 1 whichever subview is shown.
     */
    override val opacity: Float get() = 1f
}
