package ic.android.ui.view.ext

// No-op action
internal val SetBackgroundCircleAction: () -> Unit = {}
