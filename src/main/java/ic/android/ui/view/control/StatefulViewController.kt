package ic.android.ui.view.control

import ic.android.ui.view.scope.AndroidViewScope

/**
 * ## Stateful view-controller
 *
 * ##################################################################################################################################################################################################################################################################################################################################################################################
 */
interface StatefulViewController<State>: StatefulViewControllerWithEnv<State, AndroidViewScope>
