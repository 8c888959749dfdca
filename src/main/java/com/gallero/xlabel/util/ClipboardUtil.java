/*
 * Copies plain text to the system clipboard and reads back the text of the first clip item.
 * Reading returns an empty string when the clipboard is empty or holds no text.
 */
package com.gallero.xlabel.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {

    /**
     * 复制到剪切板的方法
     */
    public static void copy(Context context, String clipStr) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "Label" is the clip's description label, not part of the copied text.
        ClipData clip = ClipData.newPlainText("Label", clipStr);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 从剪切板中取出文字的方法
     */
    public static String getClipboardData(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String resultString = "";
        ClipData primaryClip = clipboard.getPrimaryClip();
        if (primaryClip == null) {
            return resultString;
        }
        // Only the first item is read; any further items are ignored.
        ClipData.Item clipItem = primaryClip.getItemAt(0);

        // Non-text clips, such as URIs or intents, yield an empty string.
        if (clipItem == null || clipItem.getText() == null) {
            return resultString;
        }
        resultString = clipItem.getText().toString();
        return resultString;
    }
}
