/*
 * Overloads that build a switch view whose child is rebuilt by getChild on every update. Size,
 * weight, alignment and transition are set once, at creation. The later overloads also refresh the
 * vertical translation, and then the elevation, from their own lambdas in the same update.
 */
package ic.gui.scope.ext.views.switch_

import ic.gui.align.center
import ic.gui.scope.ViewScope
import ic.gui.view.View
import ic.gui.view.switch_.SwitchView
import ic.gui.view.switch_.trans.NoTransitionCalculator
import ic.gui.view.switch_.trans.TransitionCalculator
import ic.ifaces.action.Action

fun ViewScope.Switch (

	width :Float = Float.POSITIVE_INFINITY,
	height :Float = Float.POSITIVE_INFINITY,
	weight :Float = 1F,
	horizontalAlign :Float = center,
	verticalAlign :Float = center,
	transitionCalculator :TransitionCalculator<*> = NoTransitionCalculator,
	getChild :ViewScope.() -> View

) :SwitchView = createSwitchView().apply {
	this.widthDp = width
	this.heightDp = height
	this.weight = weight
	this.horizontalAlign = horizontalAlign
	this.verticalAlign = verticalAlign
	this.transitionCalculator = transitionCalculator
	updateAction = Action {
		// There is no identity check here: getChild runs and its result is assigned on each
		// update, so the lambda itself decides whether to return a new view or an existing one.
		this.child = getChild(this@Switch)
	}
}

/**
 * Same as the first overload, except that each update also sets translationYDp from
 * getTranslationY, after the child.
 */
fun ViewScope.Switch (

	width :Float = Float.POSITIVE_INFINITY,
	height :Float = Float.POSITIVE_INFINITY,
	weight :Float = 1F,
	horizontalAlign :Float = center,
	verticalAlign :Float = center,
	getTranslationY :() -> Float,
	transitionCalculator :TransitionCalculator<*> = NoTransitionCalculator,
	getChild :ViewScope.() -> View

) :SwitchView = createSwitchView().apply {

	this.widthDp = width
	this.heightDp = height
	this.weight = weight
	this.horizontalAlign = horizontalAlign
	this.verticalAlign = verticalAlign
	this.transitionCalculator = transitionCalculator
	updateAction = Action {
		this.child = getChild(this@Switch)
		this.translationYDp = getTranslationY()
	}
}

fun ViewScope.Switch (

	width :Float = Float.POSITIVE_INFINITY,
	height :Float = Float.POSITIVE_INFINITY,
	weight :Float = 1F,
	horizontalAlign :Float = center,
	verticalAlign :Float = center,
	getTranslationY :() -> Float,
	transitionCalculator :TransitionCalculator<*> = NoTransitionCalculator,
	getChild :ViewScope.() -> View,
	getAndroidElevation :() -> Float

) :SwitchView = createSwitchView().apply {

	this.widthDp = width
	this.heightDp = height
	this.weight = weight
	this.horizontalAlign = horizontalAlign
	this.verticalAlign = verticalAlign
	this.transitionCalculator = transitionCalculator
	// The elevation step casts the switch view to android.view.View, so this overload needs the
	// created view to be an Android view; otherwise the cast throws.
	updateAction = Action {
		this.child = getChild(this@Switch)
		this.translationYDp = getTranslationY()
		(this as android.view.View).elevation = getAndroidElevation()
	}
}
