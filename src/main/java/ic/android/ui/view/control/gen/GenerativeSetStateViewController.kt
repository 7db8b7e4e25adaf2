package ic.android.ui.view.control.gen

import ic.android.ui.view.scope.AndroidViewScope

/**
 * ## Generative Set-state view-controller
 *
 * ##################################################################################################################################################################################################################################################################################################################################################################################
 */
interface GenerativeSetStateViewController<State>:

    GenerativeSetStateViewControllerWithEnv<State, AndroidViewScope>
