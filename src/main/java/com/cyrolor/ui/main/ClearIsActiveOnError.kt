/*
 * An error-path callback that sets the shared active flag to false, just as ClearIsActive does.
 */
package com.cyrolor.ui.main

import kotlin.jvm.internal.Ref

internal class ClearIsActiveOnError (
    private val isActiveFlag: Ref.BooleanRef
)
    : () -> Unit
{
    override fun invoke() {
        isActiveFlag.element = false
    }
}
