/*
 * Exposes an AbstractActivity's insets watchable as a function that takes a Unit listener and
 * returns a Task; other activities throw.
 */
package ic.android.ui.activity.ext.insets

import android.app.Activity

import ic.android.ui.activity.AbstractActivity
import ic.design.task.Task

@Suppress("UNCHECKED_CAST")
internal val Activity.onInsetsChanged: ((Unit) -> Unit) -> Task get() {

    if (this !is AbstractActivity) throw RuntimeException()

    return impl.insetsWatchable as ((Unit) -> Unit) -> Task

}
