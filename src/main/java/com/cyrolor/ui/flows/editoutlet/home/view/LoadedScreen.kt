/*
 * Builds the loaded state of the outlet edit screen as a full-size stack holding two children: a
 * vertical scroll and a white top bar with a back button that calls goBack. The scroll's column
 * holds a title, a personal-info block only when outletId is null, the address block, a Space()
 * with no arguments, and a Next button wired to onClickSubmit. The title also depends on outletId:
 * null shows the required-info prompt, and any other value shows the edit-address title. The
 * scroll view is stored in the controller's scrollView property while the tree is built, so other
 * controller code can reach it. Both the scroll column and the top bar begin with TopDecorSpace.
 * After that, the scroll column adds a 48dp space, which equals the 48dp back-button height, so
 * the title starts below the bar's button row.
 */
package com.cyrolor.ui.flows.editoutlet.home.view

import com.cyrolor.R
import com.cyrolor.ui.common.view.PribeTorMainButtonWithPadding
import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController
import com.cyrolor.ui.flows.editoutlet.home.impl.onClickSubmit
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
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.text.Text
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

// Sizes: Float.POSITIVE_INFINITY fills the container, Float.NEGATIVE_INFINITY wraps the content.
fun EditHomeOutletViewController.LoadedScreen(): StackView =
    Stack(
        width = Float.POSITIVE_INFINITY,
        height = Float.POSITIVE_INFINITY,
        children = List(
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
                                text =
                                if (outletId == null) getResString(R.string.pleaseEnterRequiredInfo)
                                else getResString(R.string.editAddressTitle),
                            ),
                        ),
                        if (outletId == null) {
                            // When outletId is null, the personal-info block sits between the
                            // title and the address block, followed by an 18dp gap. This column's
                            // height is Float.NEGATIVE_INFINITY, so it wraps its content. The
                            // outer column's height is Float.POSITIVE_INFINITY, so it fills its
                            // container.
                            Column(
                                width = Float.POSITIVE_INFINITY,
                                height = Float.NEGATIVE_INFINITY,
                                children = List(
                                    PersonalInfoBlock(),
                                    Space(height = 18.dp),
                                ),
                            )
                        } else {
                            // A 0×0 Space gives the else branch a view, so the if expression
                            // always yields one child for the list. With outletId set, the address
                            // block therefore follows directly after the title padding.
                            Space(width = 0.dp, height = 0.dp)
                        },
                        AddressBlock(),
                        Space(),
                        PribeTorMainButtonWithPadding(
                            12.dp,
                            12.dp,
                            getResString(R.string.next),
                            onClick = this::onClickSubmit,
                        ),
                        BottomDecorSpace(),
                    ),
                ),
            ).also { scrollView = it },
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
