/*
 * Scroll offset: 56 plus the window's top decoration height.
 */
package com.cyrolor.ui.flows.editoutlet.office.impl

import com.cyrolor.ui.flows.editoutlet.office.CreateOfficeOutletViewController

val CreateOfficeOutletViewController.scrollOffset get() = 48F + 8 + window.topDecorHeight
