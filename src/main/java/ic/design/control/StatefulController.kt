package ic.design.control

/**
 * A stateful controller that needs no environment.
 */
interface StatefulController <Subject, State> : StatefulControllerWithEnv<Subject, State, Unit>
