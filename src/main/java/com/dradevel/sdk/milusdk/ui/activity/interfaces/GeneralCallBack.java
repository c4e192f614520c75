/*
 * Gets getGeneral's data after it has been saved through DataUtil.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

import com.dradevel.sdk.milusdk.bean.GetGameInfo;

public interface GeneralCallBack {
    void getCallBack(GetGameInfo getGameInfo);
}
