/*
 * Builds the title bar for CollateralBottlesViewController as a tree of anonymous view objects. A
 * white Solid and a column share one StackView. The column places the controller's TopDecorSpace
 * above a 48-high row. That row holds a back button followed by a Space. The button is a StackView
 * that takes its size from a shared 48x48 icon box and layers a ClickableView in it that forwards
 * clicks to the controller's onClickBack. Each call creates new object instances, so every
 * TitleBar() call returns an independent tree.
 */
package com.cyrolor.ui.info.view

import com.cyrolor.R
import com.cyrolor.ui.info.CollateralBottlesViewController
import ic.android.storage.res.getResImage
import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.align.top
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.scope.ext.views.image.Image
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.touch.TouchDirective
import ic.gui.view.View
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.empty.touch.ClickableView
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.row.RowView
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List

/**
 * The receiver is the controller, reached below as this@TitleBar, which supplies both
 * TopDecorSpace and the onClickBack handler.
 */
@Suppress("SpellCheckingInspection", "ObjectLiteralToLambda", "unused", "ClassName")
fun CollateralBottlesViewController.TitleBar(): StackView {

    // 48x48 box holding the back icon
    val backIcon: View = object : StackView() {

        // The icon box is built once and held in backIcon, so the same instance serves as a child
        // of the button stack and as the source of that stack's size and alignment.
        override val subviews = List<View>(
            Image(
                Float.NEGATIVE_INFINITY,
                Float.NEGATIVE_INFINITY,
                image = getResImage(R.drawable.icon_back)
            )
        )

        // These fixed 48 by 48 values are read by the button wrapper's getters, so changing them
        // here also resizes the tap area.
        override val layoutWidth = 48f

        override val layoutHeight = 48f

        override val layoutWeight = 1f

        override val layoutHorizontalAlign = center

        override val layoutVerticalAlign = center

        override val opacity = 1f

        override val z = 0

        override val translationX = 0f

        override val translationY = 0f

        override val toExcludeFromBlur = false

        override val debugName: String? = null

        override val debugColor: Color? = null

        override val touchDebugName: String? = null

        override fun afterUpdateContainer() {}

        override fun onCloseContainer() {}

    }

    // The background and the content are siblings in this outer stack rather than nested one
    // inside the other.
    return object : StackView() {

        override val subviews = List<View>(
            Solid(Color.White),
            object : ColumnView() {

                override val layoutWidth = Float.POSITIVE_INFINITY

                override val layoutHeight = Float.NEGATIVE_INFINITY

                override val layoutWeight = 1f

                override val layoutHorizontalAlign = center

                override val layoutVerticalAlign = center

                override val opacity = 1f

                // TopDecorSpace is called on the controller and listed before the row, so the
                // 48-high row comes after it in the column.
                override val subviews = List<View>(
                    this@TitleBar.TopDecorSpace(),
                    object : RowView() {

                        override val layoutWidth = Float.POSITIVE_INFINITY

                        // The row height is 48f, the same value as backIcon's height, so the
                        // button wrapper matches the row's height.
                        override val layoutHeight = 48f

                        override val layoutWeight = 1f

                        override val layoutHorizontalAlign = center

                        override val layoutVerticalAlign = center

                        override val opacity = 1f

                        override val subviews = List<View>(
                            // The icon with a clickable overlay of the same size
                            object : StackView() {

                                override val layoutWeight = 1f

                                // The alignments are copied from backIcon once, when this object
                                // is created, unlike the width and height below, which are getters
                                // evaluated on each access.
                                override val layoutHorizontalAlign = backIcon.layoutHorizontalAlign

                                override val layoutVerticalAlign = backIcon.layoutVerticalAlign

                                override val opacity = 1f

                                override val translationX = 0f

                                override val translationY = 0f

                                // The stack holds two children: the ClickableView that receives
                                // input and backIcon that draws the image.
                                override val subviews = List<View>(
                                    object : ClickableView() {

                                        override val isClickEnabled = true

                                        override val clickTouchDirective: TouchDirective = TouchDirective.Capture

                                        // All four extra radii are zero, so no margin is added to
                                        // the overlay on any side.
                                        override val touchExtraRadiusLeft = 0f

                                        override val touchExtraRadiusRight = 0f

                                        override val touchExtraRadiusTop = 0f

                                        override val touchExtraRadiusBottom = 0f

                                        override val layoutWidth = Float.POSITIVE_INFINITY

                                        override val layoutHeight = Float.POSITIVE_INFINITY

                                        override val layoutWeight = 1f

                                        override val layoutHorizontalAlign = center

                                        override val layoutVerticalAlign = center

                                        override val debugName: String? = null

                                        override val debugColor: Color? = null

                                        override val touchDebugName: String? = null

                                        // This is the bar's only action: a primary click calls the
                                        // controller's onClickBack, while secondary clicks are
                                        // disabled below and their handler does nothing.
                                        override fun onClick() {

                                            this@TitleBar.onClickBack()

                                        }

                                        override val isSecondaryClickEnabled = false

                                        override fun onSecondaryClick() {}

                                    },
                                    backIcon
                                )

                                override val debugName: String? = null

                                override val debugColor: Color? = null

                                // These are getters rather than stored values, so the wrapper
                                // reports backIcon's current layoutHeight and layoutWidth, which
                                // are 48 by 48 here.
                                override val layoutHeight get() = backIcon.layoutHeight

                                override val layoutWidth get() = backIcon.layoutWidth

                            },
                            Space(),
                        )

                        override val debugName: String? = null

                        override val debugColor: Color? = null

                        override val touchDebugName: String? = null

                        override val translationY = 0f

                    },
                )

                override val toAnimateLayoutChanges = false

                override val debugName: String? = null

                override val debugColor: Color? = null

                override val touchDebugName: String? = null

                override val toExcludeFromBlur = false

                override val isImmutable = false

                override val deferredFill: DeferredFill? = null

                override val isManualDrawEnabled = false

                override fun afterUpdateContainer() {}

                override fun beforeUpdateContainer() {}

                override fun onCloseContainer() {}

                override fun onOpenContainer() {}

            }
        )

        /**
         * Width uses POSITIVE_INFINITY and height uses NEGATIVE_INFINITY, the same pair the inner
         * column declares.
         */
        override val layoutWidth = Float.POSITIVE_INFINITY

        override val layoutHeight = Float.NEGATIVE_INFINITY

        override val layoutWeight = 1f

        override val layoutHorizontalAlign = center

        /**
         * Top alignment is the only place in this tree that differs from center; every other view
         * here aligns to center both ways.
         */
        override val layoutVerticalAlign = top

        override val opacity = 1f

        override val z = 0

        override val translationX = 0f

        override val translationY = 0f

        override val toExcludeFromBlur = false

        override val debugName: String? = null

        override val debugColor: Color? = null

        override val touchDebugName: String? = null

        /**
         * The lifecycle hooks are empty because the bar keeps no state of its own that would need
         * setup or teardown.
         */
        override fun afterUpdateContainer() {}

        override fun onCloseContainer() {}

    }

}
