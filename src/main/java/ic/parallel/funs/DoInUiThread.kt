/*
 * Queues effects to run on the UI thread with zero delay through the Android platform's parallel
 * engine. The Action overload and the deprecated aliases all delegate to the lambda form.
 */
package ic.parallel.funs

import ic.base.platform.AndroidBasePlatform
import ic.base.platform.BasePlatform
import ic.ifaces.action.Action

fun doInUiThread (effect: () -> Unit) = (AndroidBasePlatform as BasePlatform).parallelEngine.scheduleInUiThread(
	delayMs = 0,
	effect = effect
)

fun doInUiThread (action: Action) = doInUiThread { action.run() }



@Deprecated(message = "Use doInUiThread") fun doCallback (action: () -> Unit) = doInUiThread(action)

@Deprecated(message = "Use doInUiThread") fun callback (action: () -> Unit) = doInUiThread(action)
