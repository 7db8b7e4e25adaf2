/*
 * Queues one call of processGlobalFrame on the UI thread.
 */
package ic.gui.anim.runner.impl

import ic.parallel.funs.doInUiThread

internal fun scheduleGlobalFrame() {
	doInUiThread { processGlobalFrame() }
}
