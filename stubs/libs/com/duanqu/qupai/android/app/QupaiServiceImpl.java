// Stand-in for the Qupai SDK's service (com.duanqu.qupai.android.app.QupaiServiceImpl): opens the
// recorder screen for a result, passing it the create info (output paths and sizes).
package com.duanqu.qupai.android.app;

import android.app.Activity;
import android.content.Intent;

import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.duanqu.qupai.recorder.RecorderActivity;

public class QupaiServiceImpl {

    private final EditorCreateInfo info;

    QupaiServiceImpl(EditorCreateInfo info) {
        this.info = info;
    }

    public static class Builder {
        private EditorCreateInfo info;

        public Builder setEditorCreateInfo(EditorCreateInfo info) {
            this.info = info;
            return this;
        }

        public QupaiServiceImpl build() {
            return new QupaiServiceImpl(info);
        }
    }

    public void showRecordPage(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RecorderActivity.class);
        info.setPath(info.get_OutputVideoPath());
        intent.setData(info.getFileUri());
        info.putExtra(intent);
        activity.startActivityForResult(intent, requestCode);
    }
}
