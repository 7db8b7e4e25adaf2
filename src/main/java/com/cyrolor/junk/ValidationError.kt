/*
 * Lists validation outcomes: EMPTY, VALIDATION or NONE.
 */
package com.cyrolor.junk

enum class ValidationError {
    EMPTY, VALIDATION, NONE
}
