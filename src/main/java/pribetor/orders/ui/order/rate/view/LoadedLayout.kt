package pribetor.orders.ui.order.rate.view

import com.cyrolor.ui.common.colors.pribeTorOutlineColor
import com.cyrolor.ui.common.dimens.pribeTorPadding
import ic.graphics.color.Color
import ic.gui.scope.ext.views.column.Column
import ic.gui.scope.ext.views.material.Material
import ic.gui.scope.ext.views.padding.Padding
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.stack.Stack
import ic.gui.scope.ext.views.vscroll.VerticalScroll
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.struct.list.List
import kotlin.jvm.internal.Ref
import pribetor.orders.ui.order.rate.RateOrderViewController

/**
 * Build this only after answers is loaded, since the answer list reads answers!! and throws on
 * null. The answers sit in an outlined white card, the comment field (while a custom answer is
 * started) below it, and the free height stays empty under them. The finished view is also stored
 * in scrollView.
 */
fun RateOrderViewController.LoadedLayout(): VerticalScrollView = VerticalScroll(
    child = Column(
        width = Float.POSITIVE_INFINITY,
        height = Float.POSITIVE_INFINITY,
        children = List(
            Padding(
                horizontal = pribeTorPadding,
                top = pribeTorPadding / 2,
                child = Column(
                    width = Float.POSITIVE_INFINITY,
                    height = Float.NEGATIVE_INFINITY,
                    children = List(
                        Material(
                            Stack(
                                Solid(color = Color.white),
                                Column(
                                    width = Float.POSITIVE_INFINITY,
                                    height = Float.NEGATIVE_INFINITY,
                                    // Answer views are cached per answer of the loaded template
                                    children = AnswerList({ answers!! }, this)
                                )
                            ),
                            cornersRadius = 24F,
                            outlineThickness = 1F,
                            outlineColor = pribeTorOutlineColor
                        ),
                        HideableAnswer(null, null, null, Ref.ObjectRef(), Ref.ObjectRef(), this, this)
                    )
                )
            ),
            Solid(color = Color.transparent)
        )
    )
).also { scrollView = it }
