/*
 * Builds a switch view whose child comes from a Val of view controllers. On each update it reads
 * the current controller. Only when that is a different object does it close the previous
 * controller, open the new one into this scope as the child, and point closeAction at the new one.
 * The last opened controller is kept in a local variable between updates.
 */
package ic.gui.scope.ext.views.switch_

import ic.gui.align.center
import ic.gui.control.ViewController
import ic.gui.scope.GuiScope
import ic.gui.view.switch_.SwitchView
import ic.gui.view.switch_.trans.NoTransitionCalculator
import ic.gui.view.switch_.trans.TransitionCalculator
import ic.ifaces.action.Action
import ic.struct.value.Val

fun GuiScope.SwitchController (

	child :Val<ViewController>,

	width :Float = Float.POSITIVE_INFINITY,
	height :Float = Float.POSITIVE_INFINITY,
	weight :Float = 1F,
	horizontalAlign :Float = center,
	verticalAlign :Float = center,
	transitionCalculator :TransitionCalculator<*> = NoTransitionCalculator

) :SwitchView = createSwitchView().apply {

	this.widthDp = width
	this.heightDp = height
	this.weight = weight
	this.horizontalAlign = horizontalAlign
	this.verticalAlign = verticalAlign
	this.transitionCalculator = transitionCalculator

	var oldViewController :ViewController? = null

	updateAction = Action {

		val newViewController = child.value

		// This compares references, so a Val that returns the same controller again leaves it open
		// and untouched instead of reopening it.
		if (newViewController !== oldViewController) {

			oldViewController?.close()

			oldViewController = newViewController

			this.child = newViewController.open(this@SwitchController)

			this.closeAction = Action {
				newViewController.close()
			}

		}

	}

}
