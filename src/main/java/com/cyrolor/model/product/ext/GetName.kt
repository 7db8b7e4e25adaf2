/*
 * Function-call form of Product.name, returning the property as it is.
 */
package com.cyrolor.model.product.ext

import com.cyrolor.model.product.Product

fun Product.getName(): String = name
