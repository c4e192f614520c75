package com.dradevel.sdk.milusdk.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.net.DisplayUtil;
import com.dradevel.sdk.milusdk.ui.activity.PersonalCenterActivity;

/** The float button over the game's activity; a tap opens the personal center. */
public class HelperControl {

    /**
     * There is one instance for the process, and its floatView holds the last activity until
     * another activity replaces it.
     */
    private static HelperControl instance;

    /** The last float button made, for the activity it was made with. */
    private TextView floatView;

    private HelperControl() {
    }

    public static synchronized HelperControl getInstance() {
        if (instance == null) {
            instance = new HelperControl();
        }
        return instance;
    }

    /** Makes the float button for the activity (kept when one was already made for it). */
    public void showWindow(final Activity activity) {
        // A view's context is fixed, so a button made for another activity can't be reused. For
        // the same activity, the old button and its listener stay.
        if (floatView != null && floatView.getContext() == activity) {
            return;
        }
        // The button is a 48dp square, drawn as an orange circle by the oval background.
        int size = DisplayUtil.dip2px(activity, 48);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.parseColor("#FF8C00"));

        TextView view = new TextView(activity);
        view.setText("我的");
        view.setTextColor(Color.WHITE);
        view.setTextSize(14);
        view.setGravity(Gravity.CENTER);
        view.setBackground(background);
        // The gravity is top-start; the 100dp drop is added in showFloat.
        view.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens from the activity the button was made with.
                PersonalCenterActivity.startAction(activity);
            }
        });
        floatView = view;
    }

    /** Puts the float button over the activity's content, at the left edge, once. */
    public void showFloat(Activity activity) {
        if (floatView == null || floatView.getContext() != activity) {
            showWindow(activity);
        }
        // Adding a view that already has a parent throws IllegalStateException, so a second call
        // does nothing.
        if (floatView.getParent() != null) {
            return;
        }
        // An activity's content view is a FrameLayout, which the FrameLayout params rely on.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) floatView.getLayoutParams();
        params.topMargin = DisplayUtil.dip2px(activity, 100);
        content.addView(floatView, params);
    }
}
