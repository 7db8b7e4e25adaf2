package ic.system.impl

/**
 * The platform's system services. None is called through the platform yet: the clock is read by
 * the functions in ic.system.funs.
 */
interface SystemEngine
