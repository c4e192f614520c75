/*
 * A fragment that shows one activity entry: its image when the entry has one, otherwise its title
 * and text. The owner must call setData before the view is created. onCreateView reads the field
 * only once, and setData never touches the views.
 */
package com.dradevel.sdk.milusdk.ui.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.GetGameInfo;
import com.dradevel.sdk.milusdk.util.ImageLoaderUtils;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

/** One page of the activity overlay: the activity's picture, or its title and text when it has none. */
public class ActivityFragment01 extends Fragment {

    /**
     * Null until setData is called; a fragment rebuilt by the system without setData shows the
     * bare layout.
     */
    private GetGameInfo.ActivityBean data;

    public void setData(GetGameInfo.ActivityBean data) {
        this.data = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(ResourceUtil.getLayoutId(context, "fragment_activity01"), container, false);
        ImageView iv_img = (ImageView) view.findViewById(ResourceUtil.getId(context, "iv_img"));
        TextView tv_title = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_title"));
        TextView tv_content = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_content"));
        // With no data, the layout is returned as inflated, with its default visibility and no
        // text.
        if (data != null) {
            // For example, a null or empty img takes the text branch, while any non-empty img
            // hides both texts even when a title exists.
            if (!TextUtils.isEmpty(data.getImg())) {
                iv_img.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.GONE);
                tv_content.setVisibility(View.GONE);
                ImageLoaderUtils.display(context, iv_img, data.getImg(), 0);
            } else {
                iv_img.setVisibility(View.GONE);
                tv_title.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.VISIBLE);
                tv_title.setText(data.getTitle());
                tv_content.setText(data.getContent());
            }
        }
        return view;
    }
}
