/*
 * Task handle for the open-category work. isActive reads the shared flag and logs it at Debug
 * under the logger mutex, but only when debugName is set and Debug is enabled. cancel stops the
 * thread without blocking and ignores NotNeededException. It then closes the scope, so queued UI
 * actions and later launches skip, and clears isActiveOnCancel.
 */
package com.cyrolor.ui.main

import ic.base.throwables.NotNeededException
import ic.design.task.Task
import ic.design.task.scope.CloseableTaskScope
import ic.ifaces.mutable.Mutable
import ic.parallel.thread.Thread
import ic.util.log.LogLevel
import ic.util.log.getGlobalLogger

import kotlin.jvm.internal.Ref

internal class OpenCategoryTask(
	private val debugName: String?,
	private val isActiveRef: Ref.BooleanRef,
	private val thread: Thread,
	private val taskScope: CloseableTaskScope,
	private val isActiveOnCancel: Ref.BooleanRef
) : Task {

	override val isActive: Boolean
		get() {
			val value = isActiveRef.element
			if (debugName != null) {
				val logger = getGlobalLogger()
				val level: LogLevel = LogLevel.Debug
				if (logger.isLogLevelEnabled(level)) {
					val mutex = (logger as Mutable).mutex
					mutex.seize()
					try {
						logger.implementLog(level, "Task", "$debugName isActive: $value")
					} finally {
						mutex.release()
					}
				}
			}
			return value
		}


	override fun cancel() {
		try {
			thread.stopNonBlockingOrThrow()
		} catch (e: NotNeededException) {}
		taskScope.close()
		isActiveOnCancel.element = false
	}

}
