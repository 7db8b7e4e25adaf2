/*
 * Declares every engine a platform must provide, along with its platform type and a logger.
 * Subclasses supply each abstract engine.
 */
package ic.base.platform

import ic.app.impl.AppEngine
import ic.network.impl.NetworkEngine
import ic.parallel.impl.ParallelEngine
import ic.storage.impl.StorageEngine
import ic.struct.value.ephemeral.impl.EphemeralEngine
import ic.system.impl.SystemEngine
import ic.util.crypto.impl.CryptoEngine
import ic.util.locale.impl.LocaleEngine
import ic.util.log.Logger
import ic.util.log.SystemOutLogger
import ic.util.text.charset.impl.CharsetsEngine

abstract class BasePlatform {

	/**
	 * This is the only member with a default: it prints through SystemOutLogger, and the Android
	 * platform replaces it with its own logger.
	 */
	open val globalLogger: Logger get() = SystemOutLogger

	abstract val appEngine: AppEngine
	abstract val charsetsEngine: CharsetsEngine
	abstract val cryptoEngine: CryptoEngine
	abstract val ephemeralEngine: EphemeralEngine
	abstract val localeEngine: LocaleEngine
	abstract val networkEngine: NetworkEngine
	abstract val parallelEngine: ParallelEngine
	abstract val storageEngine: StorageEngine
	abstract val systemEngine: SystemEngine

	abstract val platformType: PlatformType

}
