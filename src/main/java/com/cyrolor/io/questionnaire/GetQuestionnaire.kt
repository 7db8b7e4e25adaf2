/*
 * Loads the questionnaire for the current outlet and caches it per outlet id. One mutex guards
 * both this lookup and clearQuestionnaireCache.
 */
package com.cyrolor.io.questionnaire

import com.cyrolor.io.outlets.get.getCurrentOutlet
import com.cyrolor.model.questionnaire.Questionnaire
import ic.parallel.mutex.Mutex
import ic.struct.map.editable.EditableMap
import ic.struct.map.editable.default_.DefaultEditableMap

private val mutex = Mutex()
private val cache: EditableMap<String, Questionnaire> = DefaultEditableMap()

fun clearQuestionnaireCache() {
    mutex.seize()
    try {
        cache.empty()
    } finally {
        mutex.release()
    }
}

fun getQuestionnaire(): Questionnaire {
    mutex.seize()
    try {
        // The outlet lookup and the server fetch both run while the lock is held, so other callers
        // and clearing wait until the fetch ends. A failed fetch stores nothing.
        val outlet = getCurrentOutlet()
        val outletId = outlet.outletId
        var questionnaire = cache.get(outletId)
        if (questionnaire == null) {
            questionnaire = getQuestionnaireFromServer(outletId)
            cache.set(outletId, questionnaire)
        }
        return questionnaire
    } finally {
        mutex.release()
    }
}
