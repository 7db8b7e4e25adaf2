/*
 * Adds generated subjects to the stateful controller base. Each open closes any previous session,
 * stores the environment, creates the subject with initSubject, marks the controller open and
 * calls onOpen. openWithState performs that full sequence before handing the state to
 * onOpenWithState.
 */
package ic.design.control.gen

import ic.design.control.BaseStatefulControllerWithEnv

abstract class BaseGenerativeStatefulControllerWithEnv<
        Subject : Any?,
        State : Any?,
        Environment : Any?
> : BaseStatefulControllerWithEnv<Subject, State, Environment>(),
        GenerativeStatefulControllerWithEnv<Subject, State, Environment> {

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

        // Opening first means the state hook always sees a freshly generated subject.
        return open(environment).also {
            onOpenWithState(state)
        }
    }

    protected abstract fun initSubject(): Subject
}
