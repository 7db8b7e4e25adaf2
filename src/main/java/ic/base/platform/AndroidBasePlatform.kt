/*
 * Binds the JVM base platform to Android: the app, network, parallel and system engines and the
 * global logger are Android singletons, and the platform type is Jvm.Android.
 */
package ic.base.platform

import ic.network.impl.AndroidNetworkEngine
import ic.parallel.impl.AndroidParallelEngine
import ic.system.impl.AndroidSystemEngine
import ic.util.log.AndroidLogger

object AndroidBasePlatform : JvmBasePlatform() {

	override val appEngine get() = AndroidAppEngine

	override val networkEngine get() = AndroidNetworkEngine

	override val parallelEngine get() = AndroidParallelEngine

	override val systemEngine get() = AndroidSystemEngine

	override val platformType get() = PlatformType.Jvm.Android

	override val globalLogger get() = AndroidLogger

}
