/*
 * Callable contract that dispatches a Transition; force defaults to false.
 */
package com.cyrolor.base

import com.cyrolor.data.firebase.models.Transition

interface TransitionDispatcher {

    operator fun invoke(transition: Transition, force: Boolean = false)

}
