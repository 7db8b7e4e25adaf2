/*
 * Points three engines at shared JVM singletons through getters and gives crypto and storage empty
 * implementations; subclasses supply the remaining BasePlatform members.
 */
package ic.base.platform

import ic.storage.impl.StorageEngine
import ic.struct.value.ephemeral.impl.JvmEphemeralEngine
import ic.util.crypto.impl.CryptoEngine
import ic.util.locale.impl.JvmLocaleEngine
import ic.util.text.charset.impl.JvmCharsetsEngine

/**
 * Engines every JVM platform shares; a concrete platform supplies the rest.
 */
abstract class JvmBasePlatform : BasePlatform() {

	override val charsetsEngine get() = JvmCharsetsEngine

	/**
	 * An empty object created once per platform instance, so all its behavior comes from
	 * CryptoEngine's own defaults.
	 */
	override val cryptoEngine: CryptoEngine = object : CryptoEngine {}

	override val ephemeralEngine get() = JvmEphemeralEngine

	override val localeEngine get() = JvmLocaleEngine

	override val storageEngine: StorageEngine = object : StorageEngine {}

}
