package com.dradevel.sdk.milusdk.ui.activity.fragment;

import com.dradevel.sdk.milusdk.ui.activity.SimplePageActivity;

/** 活动 — an Activity despite its name: it is started with startActivity. */
public class ActivityFragment extends SimplePageActivity {

    /**
     * This page declares no startAction, so it opens only through start().
     */
    @Override
    protected String getPageTitle() {
        return "活动";
    }
}
