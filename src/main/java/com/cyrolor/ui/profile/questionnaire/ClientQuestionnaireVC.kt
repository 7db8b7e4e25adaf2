/*
 * Lets the questionnaire view model report a save, scrolling and field errors.
 */
package com.cyrolor.ui.profile.questionnaire

import com.cyrolor.base.ViewCallback

interface ClientQuestionnaireVC : ViewCallback {
    fun onQuestionnaireSaved()
    fun scrollToEnd()
    fun renderFieldError(error: QuestionnaireFieldError)
}
