/*
 * Builds and shows a popup that back presses and outside taps cannot cancel, with a picture and a
 * close button. Tapping the picture may hand off to another app through FileUtil, and either tap
 * dismisses the popup.
 */
package com.dradevel.sdk.milusdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.net.DisplayUtil;

public class DialogUtil {

    /**
     * The "box" alert: a picture that opens the game box page named by value (the part before
     * the first "="), and a close button.
     */
    public static void showActivityView(final Context context, String img, final String value) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ResourceUtil.getStyleId(context, "Dialog"));
        final AlertDialog dialog = builder.create();
        // show comes before the window's content is set, because AlertDialog installs its own
        // layout when shown; set earlier, the custom view would be overwritten.
        dialog.show();
        View view = View.inflate(context, ResourceUtil.getLayoutId(context, "dialog_box"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.setCancelable(false); //点击外部不可dismiss
        // The popup is 290dp wide, converted to pixels for this screen, and its height wraps the
        // content.
        window.setLayout(DisplayUtil.dip2px(context, 290), WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView iv_box = (ImageView) view.findViewById(ResourceUtil.getId(context, "iv_box"));
        TextView tv_close = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_close"));
        // The "toux" mipmap is passed to ImageLoaderUtils along with the image.
        ImageLoaderUtils.display(context, iv_box, img, ResourceUtil.getMipmapId(context, "toux"));
        iv_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty value only closes the popup.
                if (!TextUtils.isEmpty(value)) {
                    // For example, "pkg.box=abc" hands on "pkg.box", and a value with no "=" is
                    // passed whole.
                    FileUtil.intentOtherAppWithBundle(context, value.split("=")[0], "milusdk", "main_zj", "", "", "", "");
                }
                // The popup closes after the hand-off as well, so it never stays behind the other
                // app.
                dialog.dismiss();
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
