/*
 * Rebate-application page: the shared simple layout with this title, and no starter of its own.
 */
package com.dradevel.sdk.milusdk.ui.activity;

/** 返利申请 */
public class FlsqAlreadyActivity extends SimplePageActivity {

    @Override
    protected String getPageTitle() {
        return "返利申请";
    }
}
