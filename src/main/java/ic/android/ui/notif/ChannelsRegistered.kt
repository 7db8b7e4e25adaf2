package ic.android.ui.notif

/**
 * The ids of the notification channels this process has created.
 */
internal val channelsRegistered : MutableSet<String> = HashSet()
