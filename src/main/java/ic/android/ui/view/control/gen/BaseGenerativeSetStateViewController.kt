package ic.android.ui.view.control.gen

import ic.android.ui.view.scope.AndroidViewScope

/**
 * ## Base Generative Set-state view-controller
 *
 * - Provides convenience methods to get a [context] and [parentView]
 *
 * ##################################################################################################################################################################################################################################################################################################################################################################################
 */
abstract class BaseGenerativeSetStateViewController<State>:

    BaseGenerativeSetStateViewControllerWithEnv<State, AndroidViewScope>(),

    GenerativeSetStateViewController<State>
