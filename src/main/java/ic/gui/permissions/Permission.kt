package ic.gui.permissions

/**
 * What a window may ask the user to allow.
 */
enum class Permission {

	Location,

	Camera,

	Notifications

}
