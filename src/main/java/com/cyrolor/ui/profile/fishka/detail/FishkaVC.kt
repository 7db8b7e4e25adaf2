/*
 * A view callback that adds nothing beyond the base callback.
 */
package com.cyrolor.ui.profile.fishka.detail

import com.cyrolor.base.ViewCallback

interface FishkaVC : ViewCallback
