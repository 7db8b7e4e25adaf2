// Stand-in for com.velvetec.ecomsdk.data.style.TextStyle from the Velvetec ecommerce SDK (not served
// by Maven Central): the look of a text (ARGB colour).
package com.velvetec.ecomsdk.data.style;

import android.graphics.Color;

public class TextStyle {

    private int textColor = Color.BLACK;

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
