/*
 * Marker view callback for the sales list; it adds nothing to ViewCallback.
 */
package com.cyrolor.ui.articles.list

import com.cyrolor.base.ViewCallback

interface SalesVC : ViewCallback
