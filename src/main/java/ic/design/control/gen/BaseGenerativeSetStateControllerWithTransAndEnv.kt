/*
 * Gives a controller with states and transitions a generated subject. initSubject creates it, and
 * open stores it alongside the environment. openWithState applies the state only after opening.
 * Opening itself involves no Transition value; that type parameter is only passed through to the
 * base classes.
 */
package ic.design.control.gen

import ic.design.control.BaseSetStateControllerWithTransAndEnv
import ic.design.control.BaseStatefulControllerWithEnv

abstract class BaseGenerativeSetStateControllerWithTransAndEnv<
        Subject : Any?,
        State : Any?,
        Transition : Any?,
        Environment : Any?
> : BaseSetStateControllerWithTransAndEnv<Subject, State, Transition, Environment>(),
    GenerativeSetStateControllerWithTransAndEnv<Subject, State, Transition, Environment> {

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

        // The state is applied after open returns, and the same subject is still returned to the
        // caller.
        return open(environment).also {
            onOpenWithState(state)
        }
    }

    protected abstract fun initSubject(): Subject
}
