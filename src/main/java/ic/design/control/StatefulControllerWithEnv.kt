/*
 * Contract for a closeable controller that is opened with an environment and a subject and exposes
 * a state. openIfNeeded and closeIfNeeded check isOpen first, so repeated calls do nothing.
 */
package ic.design.control

import ic.ifaces.lifecycle.closeable.Closeable

/**
 *  Provides [Controller] with [state].
 * */
interface StatefulControllerWithEnv<Subject, State, Environment> : Closeable {

    val state get() = stateFun

    fun open(environment: Environment, subject: Subject)

    fun openWithState(environment: Environment, subject: Subject, state: State)

    fun openIfNeeded(environment: Environment, subject: Subject) {
        if (isOpen) return
        open(environment, subject)
    }

    fun closeIfNeeded() {
        if (!isOpen) return
        close()
    }

    val environment: Environment

    val subject: Subject

    val stateFun: State

    val isOpen: Boolean

}
