/*
 * When invoked, sets the shared flag to false, so every holder of the same reference sees it
 * cleared.
 */
package com.cyrolor.ui.main

import kotlin.jvm.internal.Ref

class ClearActiveFlag2(
    private val isActive: Ref.BooleanRef
) : (() -> Unit) {

    override fun invoke() {
        clearActive()
    }

    fun clearActive() {
        isActive.element = false
    }

}
