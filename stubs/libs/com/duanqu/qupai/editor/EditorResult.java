// Stand-in for the Qupai SDK's recording result (com.duanqu.qupai.editor.EditorResult): reads the
// recorder's answer.
package com.duanqu.qupai.editor;

import android.content.Intent;

public class EditorResult {

    public static final String XTRA_PATH = "qupai.edit.result.path";
    public static final String XTRA_THUMBNAIL = "qupai.edit.result.thumbnail";
    public static final String XTRA_DURATION = "qupai.edit.result.duration";

    private final Intent data;

    public EditorResult(Intent data) {
        this.data = data;
    }

    /** The recorded video's path. */
    public String getPath() {
        return data.getStringExtra(XTRA_PATH);
    }

    /** The path of the video's thumbnail picture. */
    public String getThumbnail() {
        return data.getStringExtra(XTRA_THUMBNAIL);
    }

    /** Length in milliseconds. */
    public long getDuration() {
        return data.getLongExtra(XTRA_DURATION, 0);
    }
}
