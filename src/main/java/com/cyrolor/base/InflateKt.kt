/*
 * Function type matching the generated binding inflate methods that BaseFragment takes.
 */
@file:JvmName("InflateKt")

package com.cyrolor.base

import android.view.LayoutInflater
import android.view.ViewGroup

typealias Inflate<T> = (LayoutInflater, ViewGroup?, Boolean) -> T
