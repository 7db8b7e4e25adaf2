/*
 * Shorthand for a Status whose failure side is always a StandardFailure.
 */
package ic.design.status

import ic.design.status.failure.StandardFailure

typealias StandardStatus<Data> = Status<Data, StandardFailure>
