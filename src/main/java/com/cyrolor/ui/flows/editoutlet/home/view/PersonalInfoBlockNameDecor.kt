/*
 * Decorates the first-name field with a trailing clear control that appears only while there is a
 * first name to clear. The subview getter runs on each read and chooses between a zero-size Space
 * and a stack that holds a clear button and a padded clear icon. Both views are built lazily and
 * cached in the Ref holders passed in, so their owner keeps them across reads and each is built at
 * most once per holder. The button clears clearInput, which is a separate input from the one whose
 * type decides visibility.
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

class PersonalInfoBlockNameDecor(

    override val debugName: String?,
    override val debugColor: Color?,
    override val touchDebugName: String?,

    private val child: Ref.ObjectRef<View?>,
    private val noView: Ref.ObjectRef<View?>,
    private val input: TextInput,
    private val clearInput: TextInput,
    private val controller: EditHomeOutletViewController

) : SizePreservingDecoratorView() {

    /**
     * Opacity stays at 1 in both branches; the control is hidden by swapping in the empty Space,
     * not by fading.
     */
    override val opacity: Float get() = 1f

    // Shows a clear button while the first name is filled in, an empty space otherwise
    override val subview: View get() {

        // A null, empty or whitespace-only first name, or an input whose type is null, selects the
        // empty branch; for example, a name of three spaces still shows no button.
        if (controller.state.firstName.isNullOrBlank() || input.type == null) {
            var emptyView = noView.element
            if (emptyView == null) {
                // Zero width and height, so the decoration takes no room when there is nothing to
                // clear.
                emptyView = Space(0f, 0f)
                noView.element = emptyView
            }
            return emptyView
        }

        var clearView = child.element
        if (clearView == null) {
            val clearIcon: View = Image(
                width = Float.NEGATIVE_INFINITY,
                height = Float.NEGATIVE_INFINITY,
                image = getResImage(R.drawable.icon_textfield_clear)
            )
            // horizontal and vertical are both pribeTorPadding, so the icon gets that padding once
            // on each of its four sides.
            val padding: View = PersonalInfoBlockClearPadding(
                translationY = 0f,
                left = 0f,
                horizontal = pribeTorPadding,
                padding = 0f,
                right = 0f,
                top = 0f,
                vertical = pribeTorPadding,
                bottom = 0f,
                subview = clearIcon,
                layoutWeight = 1f,
                debugName = null,
                debugColor = null,
                touchDebugName = null,
                isManualDrawEnabled = false
            )
            // The stack takes both its width and its height from the padding view, so it matches
            // the padded icon; the button, given infinite width and height, does not set the
            // stack's size.
            clearView = PersonalInfoBlockClearStack(
                layoutWeight = 1f,
                layoutHorizontalAlign = padding.layoutHorizontalAlign,
                layoutVerticalAlign = padding.layoutVerticalAlign,
                opacity = 1f,
                translationX = 0f,
                translationY = 0f,
                subviews = List<View>(
                    PersonalInfoBlockClearButton(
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
                        input = clearInput
                    ),
                    padding
                ),
                debugName = null,
                debugColor = null,
                childForWidth = padding,
                childForHeight = padding
            )
            // Cached so later reads reuse the same views instead of building a new button and icon
            // each time.
            child.element = clearView
        }
        return clearView

    }

}
