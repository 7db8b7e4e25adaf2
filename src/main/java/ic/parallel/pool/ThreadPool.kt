package ic.parallel.pool

import ic.parallel.thread.Thread

/**
 * A source of Thread objects, each wrapping one effect.
 */
interface ThreadPool {

    /**
     * Any lambda can be passed as effect; its last value is ignored.
     */
    fun newThread(effect: () -> Unit): Thread

    fun stopAll()

}
