/*
 * Registers a back-button action on an AbstractActivity's stack as soon as the task is built. The
 * task reports itself active while the stack still holds the action, and cancel takes the action
 * off the stack.
 */
package ic.android.ui.activity.ext

import android.app.Activity

import ic.android.ui.activity.AbstractActivity
import ic.base.throwables.NotSupportedException
import ic.design.task.Task
import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.util.log.globalLogger
import ic.util.log.LogLevel

/**
 * Подписывает [onBackButton] на нажатие кнопки «Назад» в [этой][Activity] активности.
 * Возвращаемая задача позволяет отменить подписку.
 */
fun Activity.listenBackButtonBlocking(onBackButton: () -> Unit): Task = object : Task {

	// This throws for other activities before anything is registered.
	val impl = (this@listenBackButtonBlocking as? AbstractActivity)?.impl ?: throw NotSupportedException.Runtime()

	init {
		impl.onBackButtonBlockingActionsStack.add(onBackButton)
	}

	var debugName: String? = null

	override val isActive get() = run {

		val result = impl.onBackButtonBlockingActionsStack.contains(onBackButton)

		// Logging happens only when debugName is set, and it is null by default.
		debugName?.let {
			val level = LogLevel.Debug
			if (globalLogger.isLogLevelEnabled(level)) {
				val message = "$it isActive: $result"
				val mutex: Mutex = (globalLogger as Mutable).mutex
				mutex.seize()
				// The finally block releases the logger's mutex even if implementLog throws.
				try {
					globalLogger.implementLog(level, "Task", message)
				} finally {
					mutex.release()
				}
			}
		}

		result

	}

	override fun cancel() {
		// After this, isActive returns false.
		impl.onBackButtonBlockingActionsStack.remove(onBackButton)
	}

}
