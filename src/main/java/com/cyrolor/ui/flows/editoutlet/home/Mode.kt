/*
 * Two singleton cases, Create and Edit, that a when can match exhaustively.
 */
package com.cyrolor.ui.flows.editoutlet.home

sealed class Mode {
    object Create : Mode()
    object Edit : Mode()

}
