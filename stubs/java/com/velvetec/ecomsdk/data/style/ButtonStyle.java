// Stand-in for com.velvetec.ecomsdk.data.style.ButtonStyle from the Velvetec ecommerce SDK (not served
// by Maven Central): the look of the SDK's buttons (colours as ARGB, corner radius in pixels).
package com.velvetec.ecomsdk.data.style;

import android.graphics.Color;

public class ButtonStyle {

    private int textColor = Color.WHITE;
    private int textColorPressed = Color.WHITE;
    private int backgroundColor = Color.BLACK;
    private int backgroundColorPressed = Color.DKGRAY;
    private int cornerRadius = 0;

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColorPressed() {
        return textColorPressed;
    }

    public void setTextColorPressed(int textColorPressed) {
        this.textColorPressed = textColorPressed;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColorPressed() {
        return backgroundColorPressed;
    }

    public void setBackgroundColorPressed(int backgroundColorPressed) {
        this.backgroundColorPressed = backgroundColorPressed;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
