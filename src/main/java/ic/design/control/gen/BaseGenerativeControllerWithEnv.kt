/*
 * Generates the subject with initSubject when opened instead of receiving one, and keeps it in the
 * stateful base's fields by casting itself with Unit as the state type.
 */
package ic.design.control.gen

import ic.design.control.BaseControllerWithEnv
import ic.design.control.BaseStatefulControllerWithEnv

abstract class BaseGenerativeControllerWithEnv<
        Subject : Any?,
        Environment : Any?
> : BaseControllerWithEnv<Subject, Environment>(), GenerativeControllerWithEnv<Subject, Environment> {

    override fun open(environment: Environment): Subject {

        (this as BaseStatefulControllerWithEnv<Subject, Unit, Environment>).also { _self ->

            if (_self.isOpen) {
                _self.close()
            }
            _self.environmentField = environment
            // Runs once the new environment is stored, and before isOpen is set and onOpen fires.
            val subject = initSubject()
            _self.subjectField = subject
            _self.isOpen = true
            onOpen()
            return subject
        }
    }

    protected abstract fun initSubject(): Subject
}
