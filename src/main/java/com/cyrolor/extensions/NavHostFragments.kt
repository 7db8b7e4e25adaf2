package com.cyrolor.extensions

import androidx.annotation.IdRes
import androidx.annotation.NavigationRes
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment

// One NavHostFragment per bottom tab, kept in the fragment manager under its tag: the selected tab's
// host is attached (and primary, so it receives back presses), the others stay detached and keep
// their back stacks.

/**
 * The host tagged name, or a new one for the graph, added to the container under that tag.
 */
fun obtainNavHostFragment(
    fragmentManager: FragmentManager,
    name: String,
    @NavigationRes defaultNavHostGraphResId: Int,
    @IdRes containerViewId: Int
): NavHostFragment {
    val existing = fragmentManager.findFragmentByTag(name) as NavHostFragment?
    if (existing != null) return existing
    val navHostFragment = NavHostFragment.create(defaultNavHostGraphResId)
    fragmentManager.beginTransaction()
        .add(containerViewId, navHostFragment, name)
        .commitNow()
    return navHostFragment
}

fun attachNavHostFragment(
    fragmentManager: FragmentManager,
    navHostFragment: NavHostFragment,
    isPrimaryNavFragment: Boolean
) {
    fragmentManager.beginTransaction()
        .attach(navHostFragment)
        .apply { if (isPrimaryNavFragment) setPrimaryNavigationFragment(navHostFragment) }
        .commitNow()
}

fun detachNavHostFragment(
    fragmentManager: FragmentManager,
    navHostFragment: NavHostFragment
) {
    fragmentManager.beginTransaction()
        .detach(navHostFragment)
        .commitNow()
}
