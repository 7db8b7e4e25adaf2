/*
 * Navigation wrappers that resolve the action id against the current destination, then the graph,
 * and navigate only when an action is found whose target differs from the current destination;
 * otherwise the call does nothing.
 */
package com.cyrolor.util

import android.os.Bundle

import androidx.annotation.IdRes
import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

fun NavController.navigateSafely(
    @IdRes resId: Int,
    args: Bundle? = null,
    navOptions: NavOptions? = null,
    navExtras: Navigator.Extras? = null
) {
    // A resId that names a destination rather than an action finds no action, so nothing happens.
    if (canProceedNavigation(getNavActionFromActionId(resId))) {
        navigate(resId, args, navOptions, navExtras)
    }
}

fun NavController.navigateSafely(
    destination: NavDirections,
    navOptions: NavOptions? = null
) {
    if (canProceedNavigation(getNavActionFromActionId(destination.actionId))) {
        navigate(destination, navOptions)
    }
}

fun NavController.navigateSafely(
    destination: NavDirections,
    navExtras: Navigator.Extras
) {
    if (canProceedNavigation(getNavActionFromActionId(destination.actionId))) {
        navigate(destination, navExtras)
    }
}

private fun NavController.getNavActionFromActionId(@IdRes actionId: Int): NavAction? {
    // An action on the current destination wins over a graph action with the same id; with no
    // current destination only the graph is checked.
    val currentDestinationAction = currentDestination?.getAction(actionId)
    val graphAction = graph.getAction(actionId)
    return currentDestinationAction ?: graphAction
}

// Navigation is allowed only for a known action that does not lead to the current destination.
private fun NavController.canProceedNavigation(action: NavAction?): Boolean {
    return action != null && currentDestination?.id != action.destinationId
}
