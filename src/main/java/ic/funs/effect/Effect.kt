package ic.funs.effect

/**
 * Function returning [Unit]. Intended for function calls and any other side effects
 */

internal typealias Effect <Arg> = (Arg) -> Unit
