/*
 * Opens a stateful controller by generating its subject rather than receiving it.
 * open(environment) stores the environment, builds the subject through initSubject and marks the
 * controller open. openWithState adds a state hook on top of that.
 */
package ic.design.control.gen

import ic.design.control.BaseSetStateControllerWithEnv
import ic.design.control.BaseStatefulControllerWithEnv

abstract class BaseGenerativeSetStateControllerWithEnv<
        Subject : Any?,
        State : Any?,
        Environment : Any?
> : BaseSetStateControllerWithEnv<Subject, State, Environment>(),
    GenerativeSetStateControllerWithEnv<Subject, State, Environment> {

    override fun open(environment: Environment): Subject {

        (this as BaseStatefulControllerWithEnv<Subject, State, Environment>).also { _self ->

            if (_self.isOpen) {
                _self.close()
            }
            _self.environmentField = environment
            val subject = initSubject()
            _self.subjectField = subject
            _self.isOpen = true
            onOpen()
            return subject
        }
    }

    override fun openWithState(state: State, environment: Environment): Subject {

        // open runs first, so onOpenWithState gets the state only after the subject is stored and
        // isOpen is true.
        return open(environment).also {
            onOpenWithState(state)
        }
    }

    protected abstract fun initSubject(): Subject
}
