/*
 * Fetches the Firebase app instance id once, blocking the caller until the asynchronous lookup
 * finishes, then caches it. A module-level mutex serialises callers, so concurrent calls wait and
 * then reuse the cached value.
 */
package com.cyrolor.io.analytics.impl

import ic.base.annotations.Blocking
import ic.parallel.funs.sleep
import ic.parallel.mutex.Mutex

private var cache: String? = null
private val mutex = Mutex()

@Blocking fun getFirebaseAppInstanceId(): String {
	var failed = false
	mutex.seize()
	try {
		// A cached id returns at once; the finally block still releases the mutex.
		cache?.let { return it }
		firebaseAnalytics
			.appInstanceId
			.addOnCompleteListener { task ->
				if (task.isSuccessful) {
					cache = task.result
					if (cache == null) {
						failed = true
					}
				} else {
					failed = true
				}
			}
		// Polls until the listener has delivered the id or reported a failure
		while (!failed && cache == null) {
			sleep(16)
		}
		// A failed task, or one that succeeds with a null result, ends in this exception.
		if (failed) throw RuntimeException()
		return cache!!
	} finally {
		mutex.release()
	}
}
