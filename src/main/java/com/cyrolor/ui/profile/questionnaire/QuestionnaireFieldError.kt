/*
 * Names the questionnaire field that failed validation before saving.
 */
package com.cyrolor.ui.profile.questionnaire

enum class QuestionnaireFieldError {
    BIRTHDAY,
    WATER_USAGE,
    COMMUNICATIONS
}
