/*
 * Empty marker type that bounds the callback parameter of BaseVM.
 */
package com.cyrolor.base

interface ViewCallback
