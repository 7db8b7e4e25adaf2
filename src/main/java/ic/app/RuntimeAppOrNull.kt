package ic.app

/**
 * The app started through [AApp.run] in this process, or null when none was (as on Android,
 * where the system starts the app).
 */
var runtimeAppOrNull: AApp? = null
	internal set
