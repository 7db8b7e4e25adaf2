/*
 * Sets the shared isActive Ref to false, behaving the same as OpenCategoryStopTask1.
 */
package com.cyrolor.ui.main

import kotlin.jvm.internal.Ref

internal class OpenCategoryStopTask2(
    private val isActive: Ref.BooleanRef
) : () -> Unit {
    override fun invoke() { isActive.element = false }
}
