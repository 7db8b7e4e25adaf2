package ic.android.ui.view.control.gen

import android.view.View
import ic.design.control.gen.GenerativeSetStateControllerWithEnv

/**
 * A set-state controller that makes its own Android view.
 */
interface GenerativeSetStateViewControllerWithEnv<State, Environment> :
	GenerativeSetStateControllerWithEnv<View, State, Environment>
