/*
 * Shows one photo from the path list passed in the intent, picked by the current-item extra, and
 * closes when the photo is tapped.
 */
package com.dradevel.sdk.milusdk.widget.photopicker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dradevel.sdk.milusdk.util.ImageLoaderUtils;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.ArrayList;

/** Shows the photo at the current item of the photo paths; a tap closes it. */
public class PhotoPreviewActivity extends Activity {

    public static final String EXTRA_PHOTOS = "extra_photos";
    public static final String EXTRA_CURRENT_ITEM = "extra_current_item";
    public static final String EXTRA_DELETE = "extra_delete";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "activity_photo_preview"));
        ImageView iv_photo = (ImageView) findViewById(ResourceUtil.getId(this, "iv_photo"));

        ArrayList<String> paths = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        int current = getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0);
        // Out-of-range input loads nothing: a missing list, or 3 paths with current item 3 or -1,
        // leaves the image view as the layout set it.
        if (paths != null && current >= 0 && current < paths.size()) {
            // The "toux" mipmap shows while the photo loads and when it fails.
            ImageLoaderUtils.display(this, iv_photo, paths.get(current), ResourceUtil.getMipmapId(this, "toux"));
        }
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
