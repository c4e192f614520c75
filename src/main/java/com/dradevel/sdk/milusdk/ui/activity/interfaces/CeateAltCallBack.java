/*
 * Called, with no data, after createAlt's request returns code 0.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

public interface CeateAltCallBack {
    void getCallBack();
}
