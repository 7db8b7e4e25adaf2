/*
 * Callbacks the questionnaire view model uses for field errors, saving and scrolling.
 */
package com.cyrolor.ui.questionnaire

import com.cyrolor.base.ViewCallback

interface ClientQuestionnaireVC : ViewCallback {

    fun renderFieldError(error: QuestionnaireFieldError)

    fun onQuestionnaireSaved()

    fun scrollToEnd()
}
