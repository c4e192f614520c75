/*
 * Gets testEnter's decoded reply for the chosen small account.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

import com.dradevel.sdk.milusdk.bean.TestEnterInfo;

public interface TestEnterCallBack {
    void getCallBack(TestEnterInfo testEnterInfo);
}
