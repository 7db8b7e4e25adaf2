/*
 * The kinds of network connection a callback can report.
 */
package ic.network.avail

enum class NetworkType {

	WiFi, Mobile, Wired

}
