/*
 * Supplies the Android parts of the app engine: resources, named preferences, a tier picked from
 * the debug flag, and storage roots. The private directory wraps the internal files dir. The
 * common data and common public folders both sit under the external files dir, which is resolved
 * once and cached. Each folder getter looks the entry up and creates it only when the lookup
 * reports it missing.
 */
package ic.base.platform

import ic.android.app.isDebug
import ic.android.app.thisApp
import ic.app.impl.AppEngine
import ic.app.res.impl.AndroidResources
import ic.app.tier.Tier
import ic.base.throwables.AlreadyExistsException
import ic.base.throwables.NotExistsException
import ic.storage.fs.Directory
import ic.storage.fs.FsEntry
import ic.storage.fs.local.impl.JvmDirectory
import ic.storage.prefs.AndroidPrefs
import ic.struct.value.cached.CachedVal

object AndroidAppEngine : AppEngine() {

	override val resources get() = AndroidResources

	override val tierString: String? get() = null

	override val defaultTier get() = if (isDebug) Tier.Debug else Tier.Production

	override fun createPrefs(prefsName: String) = AndroidPrefs(prefsName)


	override fun initPrivateDirectory() = JvmDirectory(thisApp.filesDir)


	private val externalFilesFolderCache = CachedVal {
		// getExternalFilesDir(null) can return null when external storage is unavailable, and the
		// !! then throws on first access.
		JvmDirectory(thisApp.getExternalFilesDir(null)!!)
	}

	private val externalFilesFolder get() = externalFilesFolderCache()


	// Takes the "common" subfolder, creating it if missing
	override fun initCommonDataDirectory(): Directory {
		// A missing entry becomes null, so the next step creates it.
		val entry: FsEntry? = try {
			externalFilesFolder.getItemOrThrow("common")
		} catch (e: NotExistsException) {
			null
		}
		return if (entry == null) {
			try {
				externalFilesFolder.createFolderOrThrow("common")
			} catch (e: AlreadyExistsException) {
				// If the folder appears between the lookup and the create, the call ends in this
				// RuntimeException.
				throw RuntimeException("name: common")
			}
		} else {
			// An existing entry that is not a directory fails here with a ClassCastException.
			entry as Directory
		}
	}

	// Takes "public/common", creating each level if missing
	override fun initCommonPublicFolder(): Directory {
		val publicEntry: FsEntry? = try {
			externalFilesFolder.getItemOrThrow("public")
		} catch (e: NotExistsException) {
			null
		}
		val publicFolder: Directory = if (publicEntry == null) {
			try {
				externalFilesFolder.createFolderOrThrow("public")
			} catch (e: AlreadyExistsException) {
				throw RuntimeException("name: public")
			}
		} else {
			publicEntry as Directory
		}
		// The second level is looked up in whichever public folder the step above found or made.
		val commonEntry: FsEntry? = try {
			publicFolder.getItemOrThrow("common")
		} catch (e: NotExistsException) {
			null
		}
		return if (commonEntry == null) {
			try {
				publicFolder.createFolderOrThrow("common")
			} catch (e: AlreadyExistsException) {
				throw RuntimeException("name: common")
			}
		} else {
			commonEntry as Directory
		}
	}

}
