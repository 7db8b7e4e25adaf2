/*
 * Returns the text for the fill-questionnaire button, or null when the questionnaire is already
 * filled or when either call throws.
 */
package com.cyrolor.ui.checkout.impl

import com.cyrolor.io.questionnaire.isQuestionnaireFilled

import ic.ifaces.mutable.Mutable
import ic.parallel.mutex.Mutex
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.getGlobalLogger

internal fun getFillQuestionnaireButtonText(): String? {
	try { return if (isQuestionnaireFilled()) null else com.cyrolor.io.questionnaire.getFillQuestionnaireButtonText() } catch (e: Exception) {
		// Logs the exception as a warning under the "Uncaught" tag
		val globalLogger: Logger = getGlobalLogger()
		val level: LogLevel = LogLevel.Warning
		if (globalLogger.isLogLevelEnabled(level)) {
			val message = e.message
			// For a message "timeout" the text is a newline, "timeout", a newline, then the stack
			// trace; a null message leaves out the middle line.
			val text = "\n" + (if (message == null) "" else message + "\n") + e.stackTraceToString()
			val mutex: Mutex = (globalLogger as Mutable).mutex
			// Holding the logger's mutex around implementLog serializes this write; the finally
			// block releases it even if logging throws.
			mutex.seize()
			try {
				globalLogger.implementLog(level, "Uncaught", text)
			} finally {
				mutex.release()
			}
		}
		return null
	}
}
