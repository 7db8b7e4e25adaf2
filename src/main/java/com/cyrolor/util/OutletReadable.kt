package com.cyrolor.util

import com.cyrolor.model.outlet.Outlet
import pribetor.outlets.model.ext.address

/** The outlet's address as the screens show it. */
val Outlet.readable get() = address
