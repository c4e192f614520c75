/*
 * Rows only grow: addData appends and redraws, and nothing here removes them. getView reuses a
 * recycled TextView or builds a padded one, then fills it from that row's server.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.GetGameInfo;
import com.dradevel.sdk.milusdk.net.DisplayUtil;

import java.util.List;

/** The open-server rows: server name and start time, one plain TextView per row. */
public class OpenServicesAdapter extends ListBaseAdapter<GetGameInfo.ServerBean> {

    public OpenServicesAdapter(Context context) {
        super(context);
    }

    public void addData(List<GetGameInfo.ServerBean> data) {
        if (data != null) {
            list.addAll(data);
        }
        // Redraws even when data is null, which leaves the rows as they were.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row;
        // Padding, colour and size are set only on new views; a reused TextView already carries
        // them.
        if (convertView instanceof TextView) {
            row = (TextView) convertView;
        } else {
            row = new TextView(mContext);
            int pad = DisplayUtil.dip2px(mContext, 10);
            row.setPadding(pad, pad, pad, pad);
            row.setTextColor(Color.parseColor("#333333"));
            row.setTextSize(14);
        }
        GetGameInfo.ServerBean bean = list.get(position);
        String name = bean.getServerName() == null ? "" : bean.getServerName();
        String time = bean.getStartTime() == null ? "" : bean.getStartTime();
        // Missing fields read as empty: a server "S1" with no start time shows "S1" followed by
        // four spaces.
        row.setText(name + "    " + time);
        return row;
    }
}
