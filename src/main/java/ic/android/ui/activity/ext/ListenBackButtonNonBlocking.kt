package ic.android.ui.activity.ext

import android.app.Activity
import ic.design.task.Task

/**
 * Calls onBackButton on back presses, instead of the activity's own back handling, until the task
 * is canceled.
 */
fun Activity.listenBackButton (onBackButton: () -> Unit) : Task = listenBackButtonBlocking(onBackButton)
