/*
 * Lets callers open a generative stateful controller that runs in an AndroidViewScope by passing a
 * Context and an optional parent ViewGroup, instead of building the scope themselves. Each
 * overload wraps both values in an anonymous AndroidViewScope and forwards it to the controller's
 * own openWithState. The second overload serves controllers whose State is Unit by supplying Unit
 * as the state.
 */
package ic.android.ui.view.control.ext

import android.content.Context
import android.view.ViewGroup

import ic.android.ui.view.scope.AndroidViewScope
import ic.design.control.gen.GenerativeStatefulControllerWithEnv

/* ## Extensions for any Generative Stateful View-controller *******************************************************************/

fun<Subject, State> GenerativeStatefulControllerWithEnv<Subject, State, AndroidViewScope>.openWithState(

    state: State,

    context: Context,

    parentView: ViewGroup? = null

) : Subject = openWithState(

    state = state,

    environment = object : AndroidViewScope {

        override val context = context

        // Stays null when the caller leaves parentView out.
        override val parentView = parentView

    }

)

/**
 *
 * ## Controller without state
 *
 * ####################################################################################################################################################################################
 */
fun<Subject> GenerativeStatefulControllerWithEnv<Subject, Unit, AndroidViewScope>.openWithState(

    context: Context,

    parentView: ViewGroup? = null

) : Subject = openWithState(

    state = Unit,

    environment = object : AndroidViewScope {

        override val context = context

        override val parentView = parentView

    }

)
