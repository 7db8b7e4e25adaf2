/*
 * Groups three deferred-fill settings into one immutable value with structural equality.
 */
package ic.gui.view.container.defer

import ic.util.time.duration.Duration

data class DeferredFill (

	val initialCountLimit: Long,

	val delay: Duration,

	val portionSize: Int

)
