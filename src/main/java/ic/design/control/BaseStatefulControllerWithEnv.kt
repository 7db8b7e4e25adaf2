/*
 * Tracks a controller's open lifecycle. Opening stores the environment and subject and calls
 * onOpen. Closing cancels the scope's tasks, runs the close hooks and clears both fields. Opening
 * a controller that is already open closes it first. State is read through snapshotState, which
 * subclasses supply.
 */
package ic.design.control

import ic.design.task.scope.BaseTaskScope

abstract class BaseStatefulControllerWithEnv<Subject, State, Environment> :
    BaseTaskScope(),
    StatefulControllerWithEnv<Subject, State, Environment>
{

    override var isOpen = false

    @JvmField
    internal var environmentField: Environment? = null

    @JvmField
    internal var subjectField: Subject? = null

    @Suppress("UNCHECKED_CAST")
    override val environment: Environment get() = environmentField as Environment

    @Suppress("UNCHECKED_CAST")
    override val subject: Subject get() = subjectField as Subject

    override val state: State get() = snapshotState()

    protected abstract fun snapshotState(): State

    protected open fun onOpenWithState(state: State) {}

    override val stateFun: State get() = snapshotState()

    /**
     * Stores the environment before calling initSubject, so the factory can read it. The built
     * subject is returned to the caller.
     */
    internal fun implementOpen(initSubject: () -> Subject, environment: Environment): Subject {
        if (isOpen) close()
        environmentField = environment
        val subject = initSubject()
        subjectField = subject
        isOpen = true
        onOpen()
        return subject
    }

    final override fun open(environment: Environment, subject: Subject) {
        if (isOpen) close()
        environmentField = environment
        subjectField = subject
        isOpen = true
        onOpen()
    }

    /**
     * The state hook runs only after open has finished, including onOpen.
     */
    override fun openWithState(environment: Environment, subject: Subject, state: State) {
        open(environment, subject)
        onOpenWithState(state)
    }

    protected open fun onOpen() {}

    /**
     * Tasks are cancelled and onClose runs while the environment and subject are still set.
     * internalOnClose runs next, and only then are the fields cleared.
     */
    final override fun close() {
        if (isOpen) {
            isOpen = false
            cancelTasks()
            onClose()
            internalOnClose()
            environmentField = null
            subjectField = null
            isOpen = false
        }
    }

    protected open fun onClose() {}

    internal open fun internalOnClose() {}

}
