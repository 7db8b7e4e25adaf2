/*
 * Lets a controller whose environment is an AndroidViewScope be opened from just a Context and an
 * optional parent ViewGroup. Both overloads wrap the two values in an anonymous AndroidViewScope
 * and forward to the controller's own open.
 */
package ic.android.ui.view.control.ext

import android.content.Context
import android.view.ViewGroup

import ic.android.ui.view.scope.AndroidViewScope
import ic.design.control.StatefulControllerWithEnv
import ic.design.control.gen.GenerativeStatefulControllerWithEnv

/**
 * The subject is fixed to Unit, so this overload only fits controllers typed with a Unit subject.
 */
fun <State> StatefulControllerWithEnv<Unit, State, AndroidViewScope>.open(
	context: Context,
	parentView: ViewGroup? = null
) = open(
	environment = object : AndroidViewScope {
		
		override val context: Context = context
		override val parentView: ViewGroup? = parentView
		
	},
	subject = Unit
)


/**
 * The generative variant passes only the environment and no subject.
 */
fun <Subject, State> GenerativeStatefulControllerWithEnv<Subject, State, AndroidViewScope>.open(
	context: Context,
	parentView: ViewGroup? = null
) = open(
	environment = object : AndroidViewScope {
		
		override val context: Context = context
		override val parentView: ViewGroup? = parentView
		
	}
)
