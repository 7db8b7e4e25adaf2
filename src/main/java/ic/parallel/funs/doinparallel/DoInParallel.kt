/*
 * Runs each action of a collection through GlobalThreadPool.newThread and stores each returned
 * value in a shared array at the action's own index. Once all started threads have been waited
 * for, the first failure recorded by any action is rethrown. Otherwise the array is returned as
 * the result list, in the same order as the actions.
 */
package ic.parallel.funs.doinparallel

import ic.base.escape.skip.Skip
import ic.funs.effector.copy.toList
import ic.ifaces.hascount.HasCount
import ic.parallel.pool.GlobalThreadPool
import ic.parallel.thread.Thread
import ic.struct.arr.Array
import ic.struct.arr.DefaultArray
import ic.struct.arr.ext.set
import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

@Suppress("UNCHECKED_CAST")
fun <Result> doInParallel(actions: Collection<() -> Result>): List<Result> {

    // Lists are reused by cast so actions can be read by position; any other collection is copied
    // once with toList.
    val actionsList: List<() -> Result> =
        if (actions is List<*>) actions as List<() -> Result>
        else actions.toList()

    val count: Long =
        if (actions is HasCount) actions.count
        else {
            // Counted by iterating over every item
            var counted = 0L
            for (i in 0L ..< actionsList.length) {
                actionsList[i]
                counted++
            }
            counted
        }

    // Sized from count so every action index has a slot; for example, three actions give slots 0,
    // 1 and 2.
    val results: Array<Result> = DefaultArray<Result>(count)

    val threads: EditableList<Thread> = DefaultEditableList()

    // Written from worker threads; only the first failure seen is kept, and later ones are
    // dropped.
    var thrown: Throwable? = null

	for (i in 0L ..< actionsList.length) {
        val action = actionsList[i]
        // The slot is the action's own index i. If newThread throws Skip, only that action's
        // slot stays unset, and later results keep their places.
        val index = i
		try {
			threads.add(
                GlobalThreadPool.newThread {
                    try {
                        results[index] = action()
                    } catch (t: Throwable) {
                        if (thrown == null) {
                            thrown = t
                        }
                    }
                }
            )
		}
		catch (ignored: Skip) {}
	}

	for (i in 0L ..< threads.length) {
        threads[i].waitFor()
    }

    if (thrown != null) throw thrown!!

    return results as List<Result>
}
