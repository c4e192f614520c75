/*
 * Copies text to the system clipboard as plain text and confirms with a short toast.
 */
package com.dradevel.sdk.milusdk.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

public class StringUtil {

    /** Puts the text on the clipboard and says so. */
    public static void copyContent(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null content is stored as an empty clip rather than passed on.
        clipboard.setPrimaryClip(ClipData.newPlainText("content", content == null ? "" : content));
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }
}
