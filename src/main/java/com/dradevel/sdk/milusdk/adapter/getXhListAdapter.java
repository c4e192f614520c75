package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.getXhList;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.List;

/**
 * The small-account rows: alias and account name, and what a tap does ("进入" in login mode,
 * "修改" in edit mode). The tap itself is the list's item click, handled by the activity.
 */
public class getXhListAdapter extends ListBaseAdapter<getXhList.XhBean> {

    /*true 为登录模式，false 为编辑模式*/
    private boolean loginMode = true;

    public getXhListAdapter(Context context) {
        super(context);
    }

    /**
     * addData only appends, so a reload needs this first.
     */
    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rows and sets the mode for every row at once, with one redraw.
     */
    public void addData(List<getXhList.XhBean> data, boolean loginMode) {
        if (data != null) {
            list.addAll(data);
        }
        this.loginMode = loginMode;
        notifyDataSetChanged();
    }

    /** Switches between login and edit mode and redraws the rows. */
    public void setLoginMode(boolean loginMode) {
        this.loginMode = loginMode;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are only inflated here, so a recycled view always carries a ViewHolder tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    ResourceUtil.getLayoutId(mContext, "item_xh_list"), parent, false);
            holder = new ViewHolder();
            holder.tv_alias = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_alias"));
            holder.tv_alt_username = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_alt_username"));
            holder.tv_action = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_action"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        getXhList.XhBean bean = list.get(position);
        holder.tv_alias.setText(bean.getAlias());
        holder.tv_alt_username.setText(bean.getAltUsername());
        // The label follows the mode at bind time, so changing the mode relabels every visible
        // row.
        holder.tv_action.setText(loginMode ? "进入" : "修改");
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_alias, tv_alt_username, tv_action;
    }
}
