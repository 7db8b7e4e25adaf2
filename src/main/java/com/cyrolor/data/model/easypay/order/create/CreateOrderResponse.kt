/*
 * Declares no properties, so an instance carries no response data.
 */
package com.cyrolor.data.model.easypay.order.create

class CreateOrderResponse {
}
