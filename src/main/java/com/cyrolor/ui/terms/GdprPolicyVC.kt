/*
 * Marker callback interface for the GDPR policy view that adds nothing to ViewCallback.
 */
package com.cyrolor.ui.terms

import com.cyrolor.base.ViewCallback

interface GdprPolicyVC : ViewCallback
