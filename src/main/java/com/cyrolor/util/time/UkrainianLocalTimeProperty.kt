package com.cyrolor.util.time

import java.time.LocalTime

/**
 * Property form of getUkrainianLocalTime, read anew each time.
 */
val ukrainianLocalTime: LocalTime get() = getUkrainianLocalTime()
