/*
 * Extension helpers for fragments and activities: getting and configuring ViewModels in one call,
 * observing LiveData and Flow values, building argument Bundles, returning results through the
 * navigation back stack, and checking or dismissing tagged fragments.
 */
package com.cyrolor.util

import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController

import com.cyrolor.base.BaseFragment

import kotlinx.coroutines.flow.Flow

/**
 * ViewModelProviders hands back an existing instance when one exists, so body also runs on a
 * reused ViewModel.
 */
inline fun <reified T : ViewModel> Fragment.prepareViewModel(body: T.() -> Unit): T =
    ViewModelProviders.of(this)[T::class.java].apply(body)

inline fun <reified T : ViewModel> Fragment.prepareViewModel(
    factory: ViewModelProvider.Factory,
    body: T.() -> Unit
): T =
    ViewModelProviders.of(this, factory)[T::class.java].apply(body)

/**
 * Replaces any arguments already set instead of merging them, and returns the same fragment so it
 * can be chained.
 */
fun <F : Fragment> F.addArgs(args: Bundle): F {
    arguments = args
    return this
}

/**
 * Stores result in the previous back stack entry's SavedStateHandle under key; with no previous
 * entry nothing is stored.
 */
fun <T> Fragment.setNavigationResult(key: String, result: T) {
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key, result)
}

inline fun <reified T : ViewModel> FragmentActivity.prepareViewModel(body: T.() -> Unit): T =
    ViewModelProviders.of(this)[T::class.java].apply(body)

inline fun <reified T : ViewModel> FragmentActivity.prepareViewModel(
    factory: ViewModelProvider.Factory,
    body: T.() -> Unit
): T =
    ViewModelProviders.of(this, factory)[T::class.java].apply(body)

/**
 * A null liveData registers nothing, and the call returns null.
 */
fun <T, L : LiveData<T>> Fragment.observe(liveData: L?, body: (T) -> Unit) =
    liveData?.observe(
        this,
        Observer { body(it) }
    )

fun <T, L : LiveData<T>> FragmentActivity.observe(liveData: L?, body: (T) -> Unit) =
    liveData?.observe(
        this,
        Observer(body)
    )

fun <T, L : LiveData<T>> Fragment.observeNullableValue(liveData: L?, body: (T) -> Unit) =
    liveData?.observe(
        this,
        Observer(body)
    )

/**
 * Suspends until the flow completes, calling body for each emitted value in order.
 */
suspend fun <T, F : Flow<T>> Fragment.collect(flow: F, body: (T?) -> Unit) {
    flow.collect {
        body(it)
    }
}

fun BaseFragment<*>.connectToLifecycle(observer: LifecycleObserver) {
    lifecycle.addObserver(observer)
}

fun <T, L : LiveData<T>> LifecycleOwner.observeNullable(liveData: L, body: (T) -> Unit) {
    liveData.observe(
        this,
        Observer {
            body(it)
        }
    )
}

/**
 * Setting the current value to itself makes LiveData dispatch it again to active observers, even
 * though it is unchanged.
 */
fun <T> MutableLiveData<T>.reNotify() {
    value = value
}

fun String.asArgs(key: String): Bundle = Bundle().addString(key, this)
fun <A : Parcelable> A.asArgs(key: String) = Bundle().apply {
    putParcelable(key, this@asArgs)
}

fun Bundle.addString(key: String, value: String?) = this.apply { putString(key, value) }
/**
 * A null list leaves key absent from the Bundle.
 */
fun Bundle.add(key: String, value: List<Int>?) = this.apply {
    if (value != null) {
        putIntegerArrayList(key, value.toArrayList())
    }
}

/**
 * True for any fragment under the tag, not only dialog fragments.
 */
fun FragmentManager.isDialogShowing(tag: String?) = findFragmentByTag(tag) != null
fun FragmentManager.dismissDialogFragment(tag: String?) {
    // A fragment under the tag that is not a DialogFragment is left alone.
    findFragmentByTag(tag)
        ?.let { it as? DialogFragment }
        ?.dismiss()
}
