package com.dradevel.sdk.milusdk.widget.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.dradevel.sdk.milusdk.widget.photopicker.PhotoPreviewActivity;

import java.util.ArrayList;

/** Opens the photo preview screen. */
public class PhotoPreviewIntent extends Intent {

    public PhotoPreviewIntent(Context packageContext) {
        super(packageContext, PhotoPreviewActivity.class);
    }

    /** The index in the photo paths of the photo to show. */
    public void setCurrentItem(int currentItem) {
        // Read by PhotoPreviewActivity; an index outside the paths shows no photo.
        putExtra(PhotoPreviewActivity.EXTRA_CURRENT_ITEM, currentItem);
    }

    public void setPhotoPaths(ArrayList<String> paths) {
        // A null list leaves the preview without a photo.
        putStringArrayListExtra(PhotoPreviewActivity.EXTRA_PHOTOS, paths);
    }

    public void setDelete(boolean delete) {
        putExtra(PhotoPreviewActivity.EXTRA_DELETE, delete);
    }
}
