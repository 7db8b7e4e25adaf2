package ic.android.ui.activity.ext.nav

/**
 * Whether a started activity joins the current task or starts a new one.
 */
enum class StartActivityMode {

	AddToCurrentTask,

	StartInNewTask

}
