/*
 * Supplies a Subject from Koin on each invocation, passing the stored qualifier and parameter
 * supplier through unchanged.
 */
package com.cyrolor.ui.main

import io.reactivex.subjects.Subject
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class SubjectProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> Subject<*>) {

    override fun invoke(): Subject<*> {
        // A component bound to a scope resolves from that scope; any other component falls back to
        // the Koin root scope.
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        return scope.get(Subject::class, qualifier, parameters)
    }

}
