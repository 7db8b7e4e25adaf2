/*
 * Supplies the trailing slot of the apartment field: either an empty space or a clear button drawn
 * as a padded icon. The subview getter decides on every read by checking
 * controller.state.apartmentNumber and input.type, and builds each variant only once, storing it
 * in the noView or child reference so later reads reuse the same instance. Tapping the button
 * clears clearInput, which is a separate input from the one whose type is checked.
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

@Suppress("SpellCheckingInspection")
internal class AddressBlockSizePreservingView (
    override val debugName: String,
    override val debugColor: Color?,
    override val touchDebugName: String,
    private val child: Ref.ObjectRef<View>,
    private val noView: Ref.ObjectRef<View>,
    private val input: TextInput,
    private val clearInput: TextInput,

    private val controller: EditHomeOutletViewController,
) : SizePreservingDecoratorView() {

    /**
     * Opacity stays at full; showing or hiding the button is done by swapping the subview instead.
     */
    override val opacity = 1f

    // The clear button is shown only while an apartment number is entered
    override val subview: View get() =
        if (
            controller.state.apartmentNumber.isNullOrBlank() ||
            input.type == null
        )
            /**
             * The placeholder is a zero-size Space, so the slot takes no room while the button is
             * hidden; it is created on first need and kept in noView.
             */
            noView.element ?: run {
            val view = Space(width = 0f, height = 0f)
            noView.element = view
            view
        } else
            child.element ?: run {
                // Only horizontal and vertical are non-zero, so every side of the icon gets
                // exactly pribeTorPadding.
                val paddingView = AddressBlockPaddingView(
                    translationY = 0f,
                    left = 0f,
                    horizontal = pribeTorPadding,
                    padding = 0f,
                    right = 0f,
                    top = 0f,
                    vertical = pribeTorPadding,
                    bottom = 0f,
                    subview = Image(
                        width = Float.NEGATIVE_INFINITY,
                        height = Float.NEGATIVE_INFINITY,
                        image = getResImage(R.drawable.icon_textfield_clear)
                    ),
                    layoutWeight = 1f,
                    debugName = null,
                    debugColor = null,
                    touchDebugName = null,
                    isManualDrawEnabled = false
                )
                // The click target and the icon share one stack, and the stack takes its width,
                // height and alignment from paddingView, so the padded icon decides how much room
                // the button occupies.
                val view = AddressBlockStackView(
                    children = List(
                        AddressBlockClearButtonView(
                            layoutWidth = Float.POSITIVE_INFINITY,
                            layoutHeight = Float.POSITIVE_INFINITY,
                            layoutHorizontalAlign = center,
                            layoutVerticalAlign = center,
                            isClickEnabled = true,
                            clickTouchDirective = TouchDirective.Capture,
                            clickExtraRadius = 0f,
                            touchDebugName = null,
                            debugName = null,
                            debugColor = null,
                            layoutWeight = 1f,
                            input = clearInput,
                        ),
                        paddingView
                    ),
                    childForHeight = paddingView,
                    childForWidth = paddingView,
                    layoutWeight = 1f,
                    layoutHorizontalAlign = paddingView.layoutHorizontalAlign,
                    layoutVerticalAlign = paddingView.layoutVerticalAlign,
                    translationX = 0f,
                    translationY = 0f,
                    opacity = 1f,
                    debugName = null,
                    debugColor = null
                )
                // Storing the stack in child means later reads, including after the field is
                // emptied and filled again, return the same button instead of building a new one.
                child.element = view
                view
            }

}
