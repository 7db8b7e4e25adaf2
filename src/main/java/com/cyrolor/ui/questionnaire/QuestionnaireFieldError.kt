/*
 * Questionnaire sections that renderFieldError scrolls to with a warning.
 */
package com.cyrolor.ui.questionnaire

enum class QuestionnaireFieldError {
    BIRTHDAY,
    WATER_USAGE,
    COMMUNICATIONS,
}
