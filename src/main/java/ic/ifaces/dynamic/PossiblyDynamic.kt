package ic.ifaces.dynamic

/**
 * Something whose content may change after it was read; [isDynamic] tells whether it does.
 */
interface PossiblyDynamic {

	val isDynamic: Boolean

}
