// Stand-in for com.velvetec.ecomsdk.data.style.BlockTitleTextStyle from the Velvetec ecommerce SDK (not served
// by Maven Central): the look of the titles over the SDK's form blocks (ARGB colours).
package com.velvetec.ecomsdk.data.style;

import android.graphics.Color;

public class BlockTitleTextStyle {

    private int backgroundColor = Color.TRANSPARENT;
    private int textColor = Color.BLACK;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
