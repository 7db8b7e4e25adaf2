package com.cyrolor.ui.flows.editoutlet.home.impl

import com.cyrolor.ui.flows.editoutlet.home.EditHomeOutletViewController

// Keeps the field scrolled to clear of the window's top decor
internal fun EditHomeOutletViewController.getScrollOffset(): Float {
    // With a top decor height of 24, the offset is 48 + 8 + 24 = 80.
    return 48F + 8 + window.topDecorHeight
}
