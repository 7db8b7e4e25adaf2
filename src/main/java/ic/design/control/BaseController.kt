/*
 * Controller with Unit environment, whose open takes only the subject and passes Unit.
 */
package ic.design.control

abstract class BaseController<Subject> : BaseControllerWithEnv<Subject, Unit>() {

    fun open(subject: Subject) {
        open(Unit, subject)
    }

}
