/*
 * Builds the collateral bottles screen as an extension on CollateralBottlesViewController and
 * returns it as a StackView. Child lists are built first, and each container then takes the
 * previous one as its content: the column holds ContentView between decor spacers, the scroller
 * wraps the column, and the stack holds the scroller. The containers share no mutable state. Every
 * override is a constant, and every lifecycle hook is empty.
 */
package com.cyrolor.ui.info.view

import ic.graphics.color.Color
import ic.gui.align.center
import ic.gui.scope.ext.views.decor.BottomDecorSpace
import ic.gui.scope.ext.views.decor.TopDecorSpace
import ic.gui.scope.ext.views.solid.Solid
import ic.gui.scope.ext.views.space.Space
import ic.gui.view.View
import ic.gui.view.container.decor.scroll.VerticalScrollView
import ic.gui.view.container.defer.DeferredFill
import ic.gui.view.container.group.column.ColumnView
import ic.gui.view.container.group.stack.StackView
import ic.struct.list.List
import com.cyrolor.ui.info.CollateralBottlesViewController

// White background, a scrollable content column and the title bar on top of it
fun CollateralBottlesViewController.CollateralBottlesScreen() : StackView {

	// The 48F Space places a fixed gap above ContentView. The unsized Space() sits between the
	// content and BottomDecorSpace.
	val columnChildren : List<View> = List(
		TopDecorSpace(),
		Space(height = 48F),
		ContentView(),
		Space(),
		BottomDecorSpace()
	)

	val column : View = object : ColumnView() {

		// Unbounded width and height with weight 1 and centered alignment are repeated on all
		// three containers, so each one is sized the same way by its parent.
		override val layoutWidth : Float = Float.POSITIVE_INFINITY
		override val layoutHeight : Float = Float.POSITIVE_INFINITY
		override val layoutWeight : Float = 1F
		override val layoutHorizontalAlign : Float = center
		override val layoutVerticalAlign : Float = center
		override val opacity : Float = 1F

		override val subviews : List<View> = columnChildren

		override val toAnimateLayoutChanges : Boolean = false

		override val debugName : String? = null
		override val debugColor : Color? = null
		override val touchDebugName : String? = null

		override val toExcludeFromBlur : Boolean = false
		override val isImmutable : Boolean = false
		override val deferredFill : DeferredFill? = null
		override val isManualDrawEnabled : Boolean = false

		override fun afterUpdateContainer() {}
		override fun beforeUpdateContainer() {}
		override fun onCloseContainer() {}
		override fun onOpenContainer() {}

	}

	// The column is this scroller's only subview. onScroll ignores the offset, so scrolling
	// triggers no extra behaviour.
	val scroll : View = object : VerticalScrollView() {

		override val layoutWidth : Float = Float.POSITIVE_INFINITY
		override val layoutHeight : Float = Float.POSITIVE_INFINITY
		override val layoutWeight : Float = 1F
		override val layoutHorizontalAlign : Float = center
		override val layoutVerticalAlign : Float = center
		override val opacity : Float = 1F

		override val subview : View = column

		override val debugColor : Color? = null
		override val debugName : String? = null
		override val touchDebugName : String? = null

		override fun onScroll (offset: Float) {}

	}

	// The order sets the layering: Solid is listed first, and TitleBar is listed last so it draws
	// over the scrolling content.
	val stackChildren : List<View> = List(
		Solid(color = Color.White),
		scroll,
		TitleBar()
	)

	// The stack is built with no z offset or translation, and its open and close hooks do nothing.
	return object : StackView() {

		override val subviews : List<View> = stackChildren

		override val layoutWidth : Float = Float.POSITIVE_INFINITY
		override val layoutHeight : Float = Float.POSITIVE_INFINITY
		override val layoutWeight : Float = 1F
		override val layoutHorizontalAlign : Float = center
		override val layoutVerticalAlign : Float = center
		override val opacity : Float = 1F

		override val z : Int = 0
		override val translationX : Float = 0F
		override val translationY : Float = 0F

		override val toExcludeFromBlur : Boolean = false

		override val debugName : String? = null
		override val debugColor : Color? = null
		override val touchDebugName : String? = null

		override fun afterUpdateContainer() {}
		override fun onCloseContainer() {}

	}

}
