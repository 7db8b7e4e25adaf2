/*
 * An empty view model for ProfileActivity, typed with Unit, that declares no members of its own.
 */
package com.cyrolor.ui.profile

import com.cyrolor.base.BaseVM

class ProfileActivityVM : BaseVM<Unit>()
