// Stand-in for com.velvetec.ecomsdk.data.style.AppStyle from the Velvetec ecommerce SDK (not served
// by Maven Central): the look of the SDK's screens, handed to VelvetecSDK.setAppStyle.
package com.velvetec.ecomsdk.data.style;

import android.graphics.Color;

public class AppStyle {

    private ButtonStyle buttonStyle = new ButtonStyle();
    private EditTextStyle editTextStyle = new EditTextStyle();
    private BlockTitleTextStyle blockTitleTextStyle = new BlockTitleTextStyle();
    private TextStyle titleTextStyle = new TextStyle();
    private int toolbarColor = Color.WHITE;

    public ButtonStyle getButtonStyle() {
        return buttonStyle;
    }

    public void setButtonStyle(ButtonStyle buttonStyle) {
        this.buttonStyle = buttonStyle;
    }

    public EditTextStyle getEditTextStyle() {
        return editTextStyle;
    }

    public void setEditTextStyle(EditTextStyle editTextStyle) {
        this.editTextStyle = editTextStyle;
    }

    public BlockTitleTextStyle getBlockTitleTextStyle() {
        return blockTitleTextStyle;
    }

    public void setBlockTitleTextStyle(BlockTitleTextStyle blockTitleTextStyle) {
        this.blockTitleTextStyle = blockTitleTextStyle;
    }

    public TextStyle getTitleTextStyle() {
        return titleTextStyle;
    }

    public void setTitleTextStyle(TextStyle titleTextStyle) {
        this.titleTextStyle = titleTextStyle;
    }

    public int getToolbarColor() {
        return toolbarColor;
    }

    public void setToolbarColor(int toolbarColor) {
        this.toolbarColor = toolbarColor;
    }
}
