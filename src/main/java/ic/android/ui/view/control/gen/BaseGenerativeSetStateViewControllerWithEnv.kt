/*
 * Base for set-state controllers whose subject is an Android View and whose environment is an
 * AndroidViewScope, giving subclasses the scope's context and parent view as plain properties. The
 * getters read environment on each access instead of caching it. inflateView builds a View from a
 * layout resource with that context, passing the parent with attachToRoot false, so the parent is
 * used for layout params but the view is not added to it.
 */
package ic.android.ui.view.control.gen

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ic.android.ui.view.scope.AndroidViewScope
import ic.design.control.gen.BaseGenerativeSetStateControllerWithEnv

/**
 * ## Base Generative Set-state view-controller
 *
 * - Provides convenience methods to get a [context] and [parentView]
 *
 * ##################################################################################################################################################################################################################################################################################################################################################################################
 */
abstract class BaseGenerativeSetStateViewControllerWithEnv<State, Environment: AndroidViewScope>:

    BaseGenerativeSetStateControllerWithEnv<View, State, Environment>()

{

    val context get() = environment.context

    val parentView get() = environment.parentView

    /**
     * Casts the scope's context, so it throws ClassCastException when that context is not an
     * Activity.
     */
    val activity get() = context as Activity



    /* ## Tools ************************************************************************************/

    protected fun inflateView(layoutResId: Int): View = LayoutInflater

        .from(context)

        .inflate(layoutResId, parentView, false)




}
