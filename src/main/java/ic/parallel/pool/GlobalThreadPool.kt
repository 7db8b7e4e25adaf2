/*
 * Creates each thread through the Android platform's parallel engine; stopAll is not supported and
 * throws RuntimeException.
 */
package ic.parallel.pool

import ic.base.platform.AndroidBasePlatform
import ic.parallel.thread.Thread

object GlobalThreadPool : ThreadPool {

    override fun newThread(effect: () -> Unit): Thread {
        return AndroidBasePlatform.parallelEngine.createThread(effect)
    }

    override fun stopAll() {
        throw RuntimeException()
    }

}
