package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.dradevel.sdk.milusdk.net.DisplayUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.List;

/**
 * The page dots of the activity overlay: one dot per item, the current page's dot marked.
 */
public class ActivePointAdapter extends ListBaseAdapter<Object> {

    private int currentPos = 0;

    public ActivePointAdapter(Context context, List<?> items) {
        super(context);
        if (items != null) {
            // Items are copied into the adapter's own list, so later changes to the caller's list
            // do not show here.
            list.addAll(items);
        }
    }

    /** Marks the dot of the given page and redraws. */
    public void updatePos(int position) {
        // Any position is taken; one matching no item leaves every dot unselected.
        currentPos = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView dot;
        // A recycled dot keeps its size and scale type; only its image is set again below.
        if (convertView instanceof ImageView) {
            dot = (ImageView) convertView;
        } else {
            // 5 dp dots, the width the overlay sizes its grid for.
            int size = DisplayUtil.dip2px(mContext, 5);
            dot = new ImageView(mContext);
            dot.setLayoutParams(new AbsListView.LayoutParams(size, size));
            dot.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Set on every bind, since a recycled view may carry the other image.
        dot.setImageResource(ResourceUtil.getMipmapId(mContext,
                position == currentPos ? "ic_selected" : "ic_unselected"));
        return dot;
    }
}
