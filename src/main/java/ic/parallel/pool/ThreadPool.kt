package ic.parallel.pool

import ic.parallel.thread.Thread

/**
 * A source of Thread objects, each wrapping one effect.
 */
interface ThreadPool {

    /**
     * The Any? return type lets any lambda be passed as effect.
     */
    fun newThread(effect: () -> Any?): Thread

    fun stopAll()

}
