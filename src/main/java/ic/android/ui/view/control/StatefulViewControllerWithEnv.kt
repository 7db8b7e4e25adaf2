package ic.android.ui.view.control

import android.view.View
import ic.design.control.StatefulControllerWithEnv

/**
 * A stateful controller of an Android view.
 */
interface StatefulViewControllerWithEnv<State, Environment> : StatefulControllerWithEnv<View, State, Environment>
