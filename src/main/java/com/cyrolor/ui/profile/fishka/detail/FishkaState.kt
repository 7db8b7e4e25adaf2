/*
 * Lists the three outcomes of the Fishka check that the screen displays.
 */
package com.cyrolor.ui.profile.fishka.detail

enum class FishkaState {
    NOT_AVAILABLE,
    NOT_REGISTERED,
    REGISTERED,
}
