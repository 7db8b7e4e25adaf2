/*
 * Returns a SizePreservingDecoratorView whose subview is decided again on each read: a clear
 * button when the phone number is filled in, otherwise a zero-sized Space. The choice reads
 * controller.state.phoneNumber and input.type. Each of the two candidate views is built at most
 * once and kept in local variables captured by the returned object, so repeated reads hand back
 * the same instances. The clear button clears clearInput, which is a separate argument from the
 * input whose type is checked.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import com.cyrolor.R
import com.cyrolor.ui.common.dimens.pribeTorPadding
import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletViewController
import ic.android.storage.res.getResImage
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.simple.text.TextInput

// Shows a clear button while a phone number is entered, otherwise an empty space
internal fun CompanyInfoBlockDecorator(
    controller: CreateOfficeOutletViewController,
    clearInput: TextInput,
    input: TextInput,
    debugName: String? = null,
    debugColor: Color? = null,
    touchDebugName: String? = null
) : SizePreservingDecoratorView {

    // Holds the clear-button stack once it has been built, so later reads reuse it and do not
    // create new views.
    var child: View? = null
    // Holds the empty Space on the same build-once terms as child.
    var noView: View? = null

    return object : SizePreservingDecoratorView() {

        override val debugName get() = debugName
        override val debugColor get() = debugColor
        override val touchDebugName get() = touchDebugName

        override val opacity get() = 1F
        override val subview:View get() {

            // A blank number such as " " counts as empty, so the Space is shown. A null input.type
            // also hides the button even when a number is present.
            return if (
                !controller.state.phoneNumber.isNullOrBlank() &&
                input.type != null
            ) {
                // The icon gets pribeTorPadding on every side. The padded icon is then stacked
                // under a clickable layer that fills the stack, so the whole padded area responds
                // to taps.
                child ?: CompanyInfoBlockPadding(
                    child = Image(
                        width = Float.NEGATIVE_INFINITY,
                        height = Float.NEGATIVE_INFINITY,
                        image = getResImage(R.drawable.icon_textfield_clear)
                    ),
                    horizontal = pribeTorPadding,
                    vertical = pribeTorPadding
                ).let { padding ->
                    CompanyInfoBlockStack(
                        CompanyInfoBlockClickable(
                            layoutWeight = 1F,
                            layoutWidth = Float.POSITIVE_INFINITY,
                            layoutHeight = Float.POSITIVE_INFINITY,
                            layoutHorizontalAlign = center,
                            layoutVerticalAlign = center,
                            clickExtraRadius = 0F,
                            input = clearInput
                        ),
                        padding,
                        widthView = padding,
                        heightView = padding,
                        layoutHorizontalAlign = padding.layoutHorizontalAlign,
                        layoutVerticalAlign = padding.layoutVerticalAlign
                    ).also {
                        // Caching here is what makes the elvis on the line above skip rebuilding
                        // on later reads.
                        child = it
                    }
                }
            } else noView ?: Space(
                width = 0F,
                height = 0F,
            ).also {
                // The Space is cached for the same reason, so switching back and forth between the
                // two states allocates nothing new.
                noView = it
            }
        }

    }
}
