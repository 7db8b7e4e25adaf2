/*
 * Keyed cache whose subclasses store the entries, while this class serializes every access through
 * one private Mutex and tracks which keys are being loaded. getOr reads an entry under the lock
 * and asks the CachePolicy for a directive. Depending on it, getOr returns the entry, falls
 * through to a load, or returns it while reloading on a pool thread. Only one caller claims the
 * load of a key; other callers poll every 16 ms until the loading flag clears and then read what
 * was stored. implLoad clears the flag whether the loader returns or throws.
 */
package ic.util.cache

import ic.base.escape.skip.Skip
import ic.base.throwables.NotExistsException
import ic.ifaces.emptiable.Emptiable
import ic.ifaces.mutable.Mutable
import ic.parallel.funs.sleep
import ic.parallel.mutex.Mutex
import ic.parallel.mutex.Synchronized
import ic.parallel.pool.GlobalThreadPool
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.default_.DefaultEditableSet
import ic.system.funs.getCurrentEpochTimeMs
import ic.util.cache.policy.CacheDirective
import ic.util.cache.policy.CachePolicy
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.time.Time
import ic.util.time.duration.Duration
import ic.parallel.mutex.ext.withLock

abstract class Cache<Key: Any?, Value>: Emptiable {


    @Synchronized
    @Throws(NotExistsException::class)
    protected abstract fun implGetTimeOrThrow(key: Key): Time

    @Synchronized
    @Throws(NotExistsException::class)
    protected abstract fun implGetValueOrThrow(key: Key): Value

    @Synchronized
    @Throws(NotExistsException::class)
    protected abstract fun implIsDiscarded(key: Key): Boolean

    @Synchronized
    protected abstract fun implSet(key: Key, value: Value)

    @Synchronized
    protected abstract fun implRemove(key: Key)

    @Synchronized
    protected abstract fun implEmpty()

    @Synchronized
    protected abstract fun implDiscard(key: Key)

    @Synchronized
    protected abstract fun implDiscardAll()


    /**
     * Guards both the subclass storage and loadingKeys.
     */
    private val mutex = Mutex()


    @Synchronized
    private fun isLoading(key: Key): Boolean {
        return loadingKeys.contains(key)
    }

    @Synchronized
    private fun setLoading(key: Key, isLoading: Boolean) {
        return loadingKeys.setContains(key, isLoading)
    }

    /**
     * Keys whose load is in progress, whether claimed by a getOr caller or by a background thread.
     */
    private val loadingKeys: EditableSet<Key> = DefaultEditableSet()


    @Throws(NotExistsException::class)
    fun getTimeOrThrow(key: Key): Time { mutex.withLock {
        return implGetTimeOrThrow(key)
    }}

    @Throws(NotExistsException::class)
    fun getOrThrow(key: Key): Value { mutex.withLock {
        return implGetValueOrThrow(key)
    }}

    @Throws(NotExistsException::class)
    fun isDiscarded(key: Key): Boolean { mutex.withLock {
        return implIsDiscarded(key)
    }}

    @Throws(NotExistsException::class)
    fun getOrThrow(key: Key, maxAge: Duration): Value { mutex.withLock {

        val time = getTimeOrThrow(key)
        // Age is now minus the stored time. For example, stored at 1000 ms and read at 6000 ms
        // gives an age of 5000 ms, which with maxAge 5000 ms throws because the check uses >=.
        val age = Duration(getCurrentEpochTimeMs() - time.epochMs)

        if (age >= maxAge) throw NotExistsException

        return implGetValueOrThrow(key)
    }}

    fun set(key: Key, value: Value) { mutex.withLock {
        return implSet(key, value)
    }}

    fun remove(key: Key) { mutex.withLock {
        return implRemove(key)
    }}

    fun discard(key: Key) { mutex.withLock {
        return implDiscard(key)
    }}

    override fun empty() { mutex.withLock {
        return implEmpty()
    }}

    fun discardAll() { mutex.withLock {
        return implDiscardAll()
    }}


    @Throws(Exception::class)
    private fun implLoad(key: Key, load: () -> Value): Value {

        val value = try {
            load()
        }
        catch (t: Throwable) {
            // The flag is cleared before rethrowing, so waiters in getOr stop polling and retry
            // instead of spinning forever.
            mutex.withLock { setLoading(key, false) }
            throw t
        }

        // Clearing the flag and storing the value in one lock hold means a waiter that sees the
        // flag gone also finds the new value.
        mutex.withLock {
            setLoading(key, false)
            implSet(key, value)
        }

        return value
    }


    private fun loadInBackground(key: Key, load: () -> Value) {
        GlobalThreadPool.newThread {
            try {
                mutex.withLock {
                    // If the key is already loading, Skip ends this thread without a second load.
                    if (isLoading(key)) throw Skip.instance
                    setLoading(key, true)
                }
                // A failed background load is logged at Warning level with its message and stack
                // trace and is not rethrown.
                try { implLoad(key, load) }
                catch (e: Exception) {
                    val level = LogLevel.Warning
                    if (globalLogger.isLogLevelEnabled(level)) {
                        val message = e.message
                        val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
                        (globalLogger as Mutable).mutex.withLock {
                            globalLogger.implementLog(level, "Uncaught", text)
                        }
                    }
                }
            }
            catch (e: Skip) { return@newThread }
        }
    }



    fun getOr(
        key: Key,
        policy: CachePolicy<Value> = CachePolicy.default,
        load: () -> Value
    ): Value {
        // Keeps the cached entry so it can be returned if a later load fails under AcceptIfFailed.
        var value: Value? = null
        var acceptOnFailing = false
        mutex.withLock {

            try {
                val time = implGetTimeOrThrow(key)
                value = implGetValueOrThrow(key)

                // Accept returns the entry at once. AcceptIfFailed keeps it as a fallback, Reject
                // drops it, and AcceptButLoadInBackground returns it while a refresh runs.
                when (policy.getDirective(value as Value, implIsDiscarded(key), time)) {
                    is CacheDirective.Accept ->
                        return value as Value
                    is CacheDirective.AcceptIfFailed ->
                        acceptOnFailing = true
                    is CacheDirective.Reject -> {
                        value = null
                    }
                    is CacheDirective.AcceptButLoadInBackground -> {
                        loadInBackground(key, load)
                        return value as Value
                    }
                }
            }
            catch (e: NotExistsException) { }
        }

        // Checking and setting the flag in one lock hold stops two callers from both claiming the
        // load.
        val mustWait = mutex.withLock {
            val isLoading = isLoading(key)
            if (!isLoading) {
                setLoading(key, true)
            }
            isLoading
        }

        if (mustWait) {
            while (mutex.withLock { isLoading(key) }) {
                sleep(16L)
            }
            // If the other load failed or the entry was removed meanwhile, getOr starts over and
            // may claim the load itself.
            return try { getOrThrow(key) }
            catch (e: NotExistsException) { getOr(key, policy, load) }
        }  else {
            return try { implLoad(key, load) }
            catch (e: Exception) {
                // Only Exception subclasses reach this fallback; other Throwables from the loader
                // always propagate.
                if (acceptOnFailing) value as Value
                else throw e
            }
        }
    }


}
