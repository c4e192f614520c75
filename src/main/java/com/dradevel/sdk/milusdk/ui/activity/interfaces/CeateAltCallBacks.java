/*
 * Called, with no data, after renameAlt's request returns code 0.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

public interface CeateAltCallBacks {
    void getCallBack();
}
