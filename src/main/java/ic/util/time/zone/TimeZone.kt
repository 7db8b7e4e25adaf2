/*
 * Wraps a time zone identifier; the companion holds two predefined zones.
 */
package ic.util.time.zone

class TimeZone(val id: String) {
	companion object {
		val Gmt = TimeZone(id = "GMT")
		val Kyiv = TimeZone(id = "Europe/Kyiv")
	}
}
