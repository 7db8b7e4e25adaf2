/*
 * Cancels the task only while it is active; otherwise nothing happens.
 */
package ic.design.task.ext

import ic.design.task.Task

inline fun Task.cancelIfActive () {

	if (this.isActive) cancel()

}
