package ic.parallel.funs.doinparallel

import ic.base.escape.skip.Skip
import ic.parallel.pool.GlobalThreadPool
import ic.parallel.thread.Thread
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.default_.DefaultEditableList

/** Executes provided [effect] in parallel threads as many times as specified in [count]. */
fun doInParallel(count: Int, effect: () -> Any?) {
	val threads: EditableList<Thread> = DefaultEditableList()
	// A count of zero or less starts nothing and returns at once.
	for (i in 0 ..< count) {
		// Each Skip from newThread leaves one fewer thread. Results and exceptions are not
		// collected here.
		try {
			threads.add(
                GlobalThreadPool.newThread { effect() }
            )
		}
		catch (ignored: Skip) {}
	}
	for (i in 0L ..< threads.length) {
        threads[i].waitFor()
    }
}
