package com.cyrolor

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs blocking io on a background thread while the main looper keeps turning; rethrows its failure. */
fun <T> offMain(block: () -> T): T {
	var result: Result<T>? = null
	val thread = Thread { result = runCatching(block) }
	thread.start()
	while (thread.isAlive) {
		shadowOf(Looper.getMainLooper()).idle()
		Thread.sleep(5)
	}
	return result!!.getOrThrow()
}
