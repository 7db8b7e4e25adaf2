package ic.util.geo

/**
 * When lastKnownLocation was last set, in epoch milliseconds; 0 until then.
 */
@Volatile
var lastKnownLocationTime: Long = 0L
	internal set
