/*
 * Builds the trailing slot of the full-name field. It shows an empty space while the name is blank
 * or the input has no type, and a tappable clear icon otherwise. The subview is a getter
 * re-evaluated on each read, and it switches between two views that are each built once and cached
 * in local variables captured by the returned object. The clear icon is an image wrapped in
 * padding, stacked with a clickable view that empties the input through onTextChange. The stack
 * takes both its width and height from the padded image.
 */
package com.cyrolor.ui.flows.editoutlet.office.view

import com.cyrolor.R
import com.cyrolor.ui.common.dimens.getPribeTorPadding
import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletViewController

import ic.android.storage.res.getResImage
import ic.graphics.color.Color
import ic.gui.align.getCenter
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.decor.SizePreservingDecoratorView
import ic.gui.view.simple.text.TextInput
import ic.struct.list.List

/**
 * The same input is handed to the clear button, and its type also decides whether the button can
 * appear at all.
 */
fun CreateOfficeOutletViewController.getCompanyInfoBlockWrapper(
    input: TextInput,
    debugName: String? = null,
    debugColor: Color? = null,
    touchDebugName: String? = null,
): View {
    // These caches belong to one returned wrapper and are never reset. Each view is built at most
    // once per wrapper: child holds the clear-button stack and noView holds the empty space.
    var child: View? = null
    var noView: View? = null
    return object : SizePreservingDecoratorView() {
        /**
         * Opacity is fixed at 1 and is not a parameter, unlike the debug fields below.
         */
        override val opacity = 1F
        override val debugName = debugName
        override val debugColor = debugColor
        override val touchDebugName = touchDebugName
        // Shows a clear button while the full name is filled, an empty space otherwise
        override val subview: View
            get() = with(state) {
                // The branch is picked on every read, so toggling between space and button follows
                // state.fullName without rebuilding either view. In the built stack only
                // horizontal and vertical padding are set, both from getPribeTorPadding. The
                // clickable fills the stack at positive infinite size with TouchDirective.Capture.
                when {
                    // Blank covers null, empty and whitespace-only names, so a value of three
                    // spaces still shows the empty space. A null input.type does the same even
                    // when a name is filled.
                    fullName.isNullOrBlank() || input.type == null -> {
                        // A zero-sized Space is created on first use and reused afterwards.
                        noView ?: Space(0F, 0F).also { noView = it }
                    }
                    else -> {
                        // The cached stack is built only on first use. Later changes to
                        // getPribeTorPadding or the image have no effect until a new wrapper is
                        // created.
                        child ?: CompanyInfoBlockPadding(
                            translationY = 0F,
                            leftPadding = 0F,
                            horizontalPadding = getPribeTorPadding(),
                            padding = 0F,
                            rightPadding = 0F,
                            topPadding = 0F,
                            verticalPadding = getPribeTorPadding(),
                            bottomPadding = 0F,
                            subview = Image(
                                width = Float.NEGATIVE_INFINITY,
                                height = Float.NEGATIVE_INFINITY,
                                image = getResImage(R.drawable.icon_textfield_clear),
                            ),
                            layoutWeight = 1F,
                        ).let { padding ->
                            CompanyInfoBlockStack(
                                layoutWeight = 1F,
                                layoutHorizontalAlign = padding.layoutHorizontalAlign,
                                layoutVerticalAlign = padding.layoutVerticalAlign,
                                opacity = 1F,
                                translationX = 0F,
                                translationY = 0F,
                                subviews = List(
                                    CompanyInfoBlockClickable(
                                        isClickEnabled = true,
                                        clickTouchDirective = TouchDirective.Capture,
                                        clickExtraRadius = 0F,
                                        layoutWidth = Float.POSITIVE_INFINITY,
                                        layoutHeight = Float.POSITIVE_INFINITY,
                                        input = input,
                                        layoutWeight = 1F,
                                        layoutHorizontalAlign = getCenter(),
                                        layoutVerticalAlign = getCenter(),
                                    ),
                                    padding,
                                ),
                                widthView = padding,
                                heightView = padding,
                            ).also { child = it }
                        }
                    }
                }
            }
    }
}
