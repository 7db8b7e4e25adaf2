/*
 * Controller with settable state and no environment, with Environment fixed to Unit.
 */
package ic.design.control

abstract class BaseSetStateController<Subject, State> :
    BaseSetStateControllerWithEnv<Subject, State, Unit>(), SetStateController<Subject, State>
