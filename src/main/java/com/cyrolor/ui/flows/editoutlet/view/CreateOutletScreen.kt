/*
 * Builds the first screen of the address-creation flow as one full-screen stack: a white
 * background, a scrolling column with the title, the hint, the row of type buttons and the Next
 * button, and a white top bar with the back icon laid over the column. The type buttons and the
 * Next button share one value, state.outletType. The buttons write it through state.copy, and Next
 * reads it only when clicked. The back icon calls goBack.
 */
package com.cyrolor.ui.flows.editoutlet.view

import com.cyrolor.R
import com.cyrolor.ui.common.view.PribeTorMainButtonWithPadding
import com.cyrolor.ui.common.view.SelectableButton
import com.cyrolor.ui.flows.editoutlet.CreateOutletGuiController
import com.cyrolor.ui.flows.editoutlet.State
import ic.android.storage.res.getResColor
import ic.android.storage.res.getResImage
import ic.android.storage.res.getResString
import ic.graphics.color.Color
import ic.gui.align.left
import ic.gui.align.top
import ic.gui.dim.dp.ext.dp
import ic.gui.font.Font
import ic.gui.scope.ext.views.clickable.Clickable
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.view.View
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

/**
 * The first step of creating an address: the user picks a home or an office address, and the
 * button below opens the form for the picked type. The picked type is the controller's state, so
 * the highlight follows every assignment of it.
 */
internal fun CreateOutletGuiController.CreateOutletScreen(): StackView {

    // The list is built once per screen, so the row below always gets the same button instances.
    // Each button gets a predicate for its highlight and an action. The action replaces state with
    // a copy that changes only outletType, so every other field of the state is kept.
    val outletTypeButtons: List<View> = List(
        SelectableButton(
            getResString(R.string.homeOutlet),
            { state.outletType == State.OutletType.Home },
            { state = state.copy(outletType = State.OutletType.Home) }
        ),
        SelectableButton(
            getResString(R.string.officeOutlet),
            { state.outletType == State.OutletType.Office },
            { state = state.copy(outletType = State.OutletType.Office) }
        ),
        Space()
    )

    // The stack's children are listed bottom to top, so the Material bar comes last and covers the
    // top of the scrolling column. The bar is TopDecorSpace plus a 48.dp back button, and the
    // column opens with TopDecorSpace plus a 48.dp Space. Its title therefore starts just below
    // the bar, with 8.dp of padding: 48 + 8 = 56.dp below the decor space.
    return Stack(
        width = Float.POSITIVE_INFINITY,
        height = Float.POSITIVE_INFINITY,
        children = List(
            Solid(Color.white),
            VerticalScroll(
                width = Float.POSITIVE_INFINITY,
                height = Float.POSITIVE_INFINITY,
                child = Column(
                    width = Float.POSITIVE_INFINITY,
                    height = Float.POSITIVE_INFINITY,
                    children = List(
                        TopDecorSpace(),
                        Space(height = 48.dp),
                        Padding(
                            horizontal = 20.dp,
                            top = 8.dp,
                            child = Text(
                                width = Float.POSITIVE_INFINITY,
                                textHorizontalAlign = left,
                                size = 30.dp,
                                font = Font.defaultBold,
                                color = getResColor(R.color.pribeTorBlack),
                                text = getResString(R.string.addressCreation),
                            ),
                        ),
                        Padding(
                            horizontal = 20.dp,
                            top = 12.dp,
                            child = Text(
                                width = Float.POSITIVE_INFINITY,
                                textHorizontalAlign = left,
                                size = 15.dp,
                                color = getResColor(R.color.pribeTorGray),
                                text = getResString(R.string.selectOutletType),
                            ),
                        ),
                        Padding(
                            horizontal = 20.dp,
                            top = 20.dp,
                            child = object : RowView() {
                                override val layoutWidth: Float get() = Float.POSITIVE_INFINITY
                                override val layoutHeight: Float get() = Float.NEGATIVE_INFINITY
                                // The getter returns the list captured from the function, so every
                                // read of subviews yields the same three views. Building the list
                                // inside the getter would create new buttons on each read.
                                override val subviews: List<View> get() = outletTypeButtons
                            },
                        ),
                        Space(),
                        PribeTorMainButtonWithPadding(
                            12.dp,
                            12.dp,
                            getResString(R.string.next),
                            onClick = {
                                when (state.outletType) {
                                    // The branch is picked from state at click time, so the last
                                    // button tapped decides. For example, after a tap on the
                                    // office button, outletType is Office and the click calls
                                    // goToCreateOfficeOutlet.
                                    State.OutletType.Home -> goToCreateHomeOutlet()
                                    State.OutletType.Office -> goToCreateOfficeOutlet()
                                }
                            },
                        ),
                        BottomDecorSpace(),
                    ),
                ),
            ),
            Material(
                Stack(
                    width = Float.POSITIVE_INFINITY,
                    height = Float.NEGATIVE_INFINITY,
                    verticalAlign = top,
                    children = List(
                        Solid(Color.white),
                        Column(
                            width = Float.POSITIVE_INFINITY,
                            height = Float.NEGATIVE_INFINITY,
                            children = List(
                                TopDecorSpace(),
                                Clickable(
                                    onClick = { goBack() },
                                    child = Stack(
                                        width = 48.dp,
                                        height = 48.dp,
                                        horizontalAlign = left,
                                        children = List(
                                            Image(
                                                width = Float.NEGATIVE_INFINITY,
                                                height = Float.NEGATIVE_INFINITY,
                                                image = getResImage(R.drawable.icon_back),
                                            ),
                                        ),
                                    ),
                                ),
                            ),
                        ),
                    ),
                ),
            ),
        ),
    )
}
