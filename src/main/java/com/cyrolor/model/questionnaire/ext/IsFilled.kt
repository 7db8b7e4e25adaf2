/*
 * Requires a non-blank birthday plus at least one water usage and one communication choice.
 */
package com.cyrolor.model.questionnaire.ext

import com.cyrolor.model.questionnaire.Questionnaire

val Questionnaire.isFilled
    get() = !birthday.isNullOrBlank() &&
            waterUsage.isNotEmpty() &&
            communications.isNotEmpty()
