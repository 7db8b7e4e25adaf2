package ic.app

/**
 * The arguments the process was started with, as one string; empty when there were none.
 */
var appArgs: String = ""
