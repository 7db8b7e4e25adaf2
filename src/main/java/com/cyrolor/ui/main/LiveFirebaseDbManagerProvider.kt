/*
 * Supplies a LiveFirebaseDbManager from Koin on each invocation, passing the stored qualifier and
 * parameter supplier through unchanged.
 */
package com.cyrolor.ui.main

import com.cyrolor.data.firebase.LiveFirebaseDbManager
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class LiveFirebaseDbManagerProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> LiveFirebaseDbManager) {

    override fun invoke(): LiveFirebaseDbManager {
        // A component bound to a scope resolves from that scope; any other component falls back to
        // the Koin root scope, so the instance depends on the component type.
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        return scope.get(LiveFirebaseDbManager::class, qualifier, parameters)
    }

}
