/*
 * Runs action on the list items one at a time on globalHandler, delayMs apart, and then calls
 * onFinish. The returned Task cancels the remaining items; null means nothing is pending.
 */
package ic.android.util.handler

import ic.base.escape.breakable.Break
import ic.design.task.Task
import ic.struct.list.List

fun <Item> List<Item>.postForEach (

  delayMs: Long = 256L,

  toCallAtOnce: Boolean = false,

  onFinish: () -> Unit = {},

  action: (Item) -> Unit

): Task? {

  // For an empty list, neither action nor onFinish is ever called.
  if (this.length == 0L) return null

  var index = 0

  var isCanceled = false
  var isFinished = false

  lateinit var iteration: () -> Unit

  iteration = iteration@{
    if (isCanceled) return@iteration
    try {
      // Reaching the end reuses the Break path, so action can also throw Break to stop early, and
      // onFinish still runs.
      if (index >= length) throw Break
      action(this[index])
      ++index
    } catch (breakException: Break) {
      isFinished = true
      onFinish()
      return@iteration
    }
    // Long.MAX_VALUE means the next item is never scheduled
    if (delayMs == Long.MAX_VALUE) return@iteration
    if (delayMs <= 0L) {
      globalHandler.post { iteration() }
    } else {
      globalHandler.postDelayed({ iteration() }, delayMs)
    }
  }

  if (toCallAtOnce) iteration() else globalHandler.post { iteration() }

  // This is true only when the synchronous first call ended through Break.
  return if (isFinished) null
  else object : Task {
    override val isActive get() = !isCanceled && !isFinished

    override fun cancel() {
      isCanceled = true
    }
  }
}
