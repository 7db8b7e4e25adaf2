/*
 * Cancels by setting a BooleanRef shared with its creator, under the given mutex; a second stop
 * throws NotNeededException, and waitFor returns at once without waiting.
 */
package ic.android.util.handler.executor

import ic.base.throwables.NotNeededException
import ic.ifaces.stoppable.Stoppable
import ic.parallel.mutex.Mutex

import kotlin.jvm.internal.Ref

class UiThreadExecutorExecuteStoppable (private val mutex: Mutex, private val isCanceled: Ref.BooleanRef) :
    Stoppable {

    override fun stopNonBlockingOrThrow () {
        mutex.seize()
        try {
            if (isCanceled.element) throw NotNeededException
            isCanceled.element = true
        } finally {
            mutex.release()
        }
    }

    override fun waitFor () {}

}
