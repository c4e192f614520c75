package com.dradevel.sdk.milusdk.ui.activity.presenter;

import com.dradevel.sdk.milusdk.net.BasePresenter;
import com.dradevel.sdk.milusdk.ui.activity.contract.TABListContract;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;

public class TABListPresenter extends BasePresenter<TABListContract.View> {
    /** Asks the server for the small accounts; the view gets TABListSuccess, or TABListFail. */
    public void TABList() {
        // The view is handed straight to the request, so results bypass this presenter.
        DataRequestUtil.getInstance(mContext).getAltList(mView);
    }
}
