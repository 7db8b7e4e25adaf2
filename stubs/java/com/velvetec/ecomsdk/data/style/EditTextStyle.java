// Stand-in for com.velvetec.ecomsdk.data.style.EditTextStyle from the Velvetec ecommerce SDK (not served
// by Maven Central): the look of the SDK's input fields; the app keeps the SDK's
// defaults, so it has no settings here.
package com.velvetec.ecomsdk.data.style;

public class EditTextStyle {
}
