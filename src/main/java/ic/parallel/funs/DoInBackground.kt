/*
 * Starts the effect on a new GlobalThreadPool thread and returns whatever newThread gives back.
 */
package ic.parallel.funs

import ic.parallel.pool.GlobalThreadPool

fun doInBackground (effect: () -> Any) = GlobalThreadPool.newThread { effect() }
