package ic.android.ui.notif

/**
 * How much a notification channel may interrupt: Default makes a sound, Low does not.
 */
enum class NotificationImportance {

	Default,

	Low

}
