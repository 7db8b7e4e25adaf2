/*
 * A callback that clears a shared active flag by setting it to false.
 */
package com.cyrolor.ui.main

import kotlin.jvm.internal.Ref

internal class ClearIsActive (
    private val isActiveFlag: Ref.BooleanRef
)
    : () -> Unit
{
    override fun invoke() {
        isActiveFlag.element = false
    }
}
