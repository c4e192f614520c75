/*
 * Gets the heartbeat report's decoded data after a code-0 reply.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

import com.dradevel.sdk.milusdk.bean.ReportBean;

public interface ReportBehaviorCallBack {
    void getCallBack(ReportBean reportBean);
}
