/*
 * Empty marker interface with no members; ProductDH implements it.
 */
package com.cyrolor.ui.shop.products.adapter.dh

interface IProductDH
