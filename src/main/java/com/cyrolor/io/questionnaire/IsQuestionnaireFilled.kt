/*
 * Reports whether the questionnaire is filled and stores a true answer in preferences so later
 * calls skip the network. notifyQuestionnaireFilled and clearIsQuestionnaireFilled set that flag
 * directly, and all three functions share one mutex.
 */
package com.cyrolor.io.questionnaire

import com.cyrolor.model.questionnaire.ext.isFilled
import ic.parallel.mutex.Mutex
import ic.storage.prefs.Prefs

private val questionnairePrefs = Prefs(
    name = "Questionnaire"
)

private var isFilledSaved: Boolean
    get() {
        return questionnairePrefs.getBooleanOrNull("isFilled")
            ?: false
    }
    set(value) {
        questionnairePrefs.set("isFilled", value)
    }

private val mutex = Mutex()

fun isQuestionnaireFilled(): Boolean {
    mutex.seize()
    try {
        if (isFilledSaved) {
            return true
        }
        // This mutex is held while getQuestionnaire takes its own, so the lock order is this one
        // first.
        val questionnaire = getQuestionnaire()
        val filled = questionnaire.isFilled
        // Only true is persisted, so an unfilled result is checked again on the next call.
        if (filled) {
            isFilledSaved = true
        }
        return filled
    } finally {
        mutex.release()
    }
}

fun notifyQuestionnaireFilled() {
    mutex.seize()
    try {
        isFilledSaved = true
    } finally {
        mutex.release()
    }
}

fun clearIsQuestionnaireFilled() {
    mutex.seize()
    try {
        isFilledSaved = false
    } finally {
        mutex.release()
    }
}
