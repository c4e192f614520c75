/*
 * The small-account list view's two outcomes, called on the main thread by
 * DataRequestUtil.getAltList.
 */
package com.dradevel.sdk.milusdk.ui.activity.contract;

import com.dradevel.sdk.milusdk.bean.getXhList;

/** The small-account list screen. */
public interface TABListContract {
    interface View {
        void TABListSuccess(getXhList getXhList);

        void TABListFail();
    }
}
