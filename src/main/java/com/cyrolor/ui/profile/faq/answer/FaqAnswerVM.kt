/*
 * Adds no behaviour of its own; all of it comes from BaseVM typed to ViewCallback.
 */
package com.cyrolor.ui.profile.faq.answer

import com.cyrolor.base.BaseVM
import com.cyrolor.base.ViewCallback

class FaqAnswerVM : BaseVM<ViewCallback>()
