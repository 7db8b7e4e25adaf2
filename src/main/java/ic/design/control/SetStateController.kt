package ic.design.control

/**
 * A set-state controller that needs no environment.
 */
interface SetStateController <Subject, State> : SetStateControllerWithEnv<Subject, State, Unit>
