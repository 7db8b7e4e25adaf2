/*
 * Stateful controller with no environment, with Environment fixed to Unit.
 */
package ic.design.control

abstract class BaseStatefulController<Subject, State> :
    BaseStatefulControllerWithEnv<Subject, State, Unit>(),
    StatefulController<Subject, State>
