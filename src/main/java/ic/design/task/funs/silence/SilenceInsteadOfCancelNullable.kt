/*
 * Deprecated variants for jobs that may return a null Cancelable. A null result is passed through
 * as null, and otherwise the returned Cancelable only silences the callback.
 */
package ic.design.task.funs.silence

import ic.ifaces.cancelable.Cancelable

@Deprecated("Use job extension")
fun <Status> SilenceInsteadOfCancel(
	f: (ifWorkDone: (Status) -> Unit) -> Cancelable?,
	callback: (Status) -> Unit
): Cancelable? {
	var isSilenced = false
	return f { result ->
		if (!isSilenced) callback(result)
	}?.let {
		object : Cancelable {
			override fun cancel () { isSilenced = true }
		}
	}
}


@Deprecated("Use job extension")
fun <Status> (((Status) -> Unit) -> Cancelable?).silenceInsteadOfCancel (callback: (Status) -> Unit): Cancelable? {
	var isSilenced = false
	this { result ->
		if (!isSilenced) callback(result)
	}?.let {
		return object : Cancelable {
			override fun cancel () { isSilenced = true }
		}
	}
	// This is reached only when the job returned null.
	return null
}
