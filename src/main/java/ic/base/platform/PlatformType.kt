/*
 * A sealed platform hierarchy, with Android nested under the Jvm branch.
 */
package ic.base.platform

sealed class PlatformType {

	sealed class Jvm : PlatformType() {

		object Android : Jvm()

	}

}
