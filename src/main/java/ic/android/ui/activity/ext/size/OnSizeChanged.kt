/*
 * Gives AbstractActivity subclasses a size-change subscription; any other activity throws
 * RuntimeException.
 */
package ic.android.ui.activity.ext.size

import android.app.Activity
import ic.android.ui.activity.AbstractActivity
import ic.design.task.Task

val Activity.onSizeChanged: ((Unit) -> Unit) -> Task get() {

    if (this !is AbstractActivity) throw RuntimeException()

    return impl.sizeWatchable

}
