/*
 * Static helpers that build an accessibility TouchDelegateInfo from a map and set the content MIME
 * types an EditorInfo accepts.
 */
package androidx.emoji2.text.flatbuffer;

import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import java.util.Map;

public final class Utf8Old$$ExternalSyntheticApiModelOutline0 {
    public static AccessibilityNodeInfo.TouchDelegateInfo m(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    public static void m(EditorInfo editorInfo, String[] contentMimeTypes) {
        // Assigns the caller's array reference directly to the field; this method makes no copy.
        editorInfo.contentMimeTypes = contentMimeTypes;
    }
}
