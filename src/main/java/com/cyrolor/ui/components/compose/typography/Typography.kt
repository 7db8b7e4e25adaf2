/*
 * Declares one font family with regular, bold and semibold faces, so text styles choose the face
 * by font weight.
 */
package com.cyrolor.ui.components.compose.typography

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.cyrolor.R

val sanFranciscoPro = FontFamily(
    Font(R.font.sf_pro_regular, FontWeight.Normal),
    Font(R.font.sf_pro_bold, FontWeight.Bold),
    Font(R.font.sf_pro_semibold, FontWeight.SemiBold)
)
