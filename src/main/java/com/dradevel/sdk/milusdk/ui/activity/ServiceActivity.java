/*
 * Online customer-service page: the shared simple layout under this title only.
 */
package com.dradevel.sdk.milusdk.ui.activity;

/** 在线客服 */
public class ServiceActivity extends SimplePageActivity {

    @Override
    protected String getPageTitle() {
        return "在线客服";
    }
}
