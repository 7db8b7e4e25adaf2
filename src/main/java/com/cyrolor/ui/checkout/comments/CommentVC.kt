/*
 * Declares the comments screen's view callback, adding nothing to ViewCallback.
 */
package com.cyrolor.ui.checkout.comments

import com.cyrolor.base.ViewCallback

interface CommentVC : ViewCallback
