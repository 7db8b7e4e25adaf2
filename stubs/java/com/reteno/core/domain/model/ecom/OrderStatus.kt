// Stand-in for com.reteno.core.domain.model.ecom.OrderStatus from the Reteno SDK
// (com.reteno:core, not served by Maven Central). The app only creates orders.
package com.reteno.core.domain.model.ecom

enum class OrderStatus {
    INITIALIZED,
}
