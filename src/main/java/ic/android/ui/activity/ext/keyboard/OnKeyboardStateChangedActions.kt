/*
 * Adds or removes a keyboard-state action in an AbstractActivity's impl list, skipping duplicates
 * on add and doing nothing for other activities.
 */
package ic.android.ui.activity.ext.keyboard

import android.app.Activity
import ic.android.ui.activity.AbstractActivity
import ic.ifaces.action.Action

fun Activity.addOnKeyboardStateChangedAction(action: Action) {
    if (this !is AbstractActivity) return
    impl.onKeyboardStateChangedActions.addIfNotAlready(action)
}

fun Activity.removeOnKeyboardStateChangedAction(action: Action) {
    if (this !is AbstractActivity) return
    impl.onKeyboardStateChangedActions.removeIfExists(action)
}
