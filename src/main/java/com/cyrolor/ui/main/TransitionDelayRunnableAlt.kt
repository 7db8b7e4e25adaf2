/*
 * Runs a delayed transition at most once; clearing the flag before handling makes any repeated run
 * a no-op.
 */
package com.cyrolor.ui.main

import com.cyrolor.data.firebase.models.Transition
import kotlin.jvm.internal.Ref.BooleanRef

internal class TransitionDelayRunnableAlt(
    private val activeFlag: BooleanRef,
    private val vm: MainVM,
    private val transition: Transition
) : Runnable {

    override fun run() {
        if (activeFlag.element) {
            activeFlag.element = false
            vm.transitionDelayTask = null
            vm.handleTransitionIfNeeded(transition)
        }
    }
}
