package ic.funs.effect.effect2

/**
 * Function returning [Unit]. Intended for function calls and any other side effects
 */

@Deprecated(message = "To remove")
internal typealias Effect2 <Arg1, Arg2> = (arg1: Arg1, arg2: Arg2) -> Unit
