/*
 * View callback type for the FAQ screen; it adds no members.
 */
package com.cyrolor.ui.profile.faq

import com.cyrolor.base.ViewCallback

interface FaqVC : ViewCallback
