/*
 * Clears the shared active flag when basket work throws.
 */
package com.cyrolor.ui.main

import kotlin.jvm.internal.Ref.BooleanRef

internal class ClearActiveOnThrow(private val isActive: BooleanRef): () -> Unit {

    override fun invoke() {
        isActive.element = false
    }
}
