/*
 * Clears the shared active flag after basket work ends normally.
 */
package com.cyrolor.ui.main

import kotlin.jvm.internal.Ref.BooleanRef

internal class ClearActiveOnFinish(private val isActive: BooleanRef): () -> Unit {

    override fun invoke() {
        isActive.element = false
    }
}
