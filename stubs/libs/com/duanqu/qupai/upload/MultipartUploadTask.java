// Stand-in for the Qupai SDK's multipart upload (com.duanqu.qupai.upload.MultipartUploadTask): posts the
// files named in the start intent ("files": paths) to its "url" as multipart form data, on the calling
// thread.
package com.duanqu.qupai.upload;

import android.content.Intent;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class MultipartUploadTask extends HttpUploadTask {

    private final Intent intent;

    public MultipartUploadTask(AuthService service, Intent intent) {
        this.intent = intent;
    }

    @Override
    public void run() {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        ArrayList<String> files = intent.getStringArrayListExtra(AuthService.PARAM_FILES);
        if (files == null || files.isEmpty()) return;
        for (String path : files) {
            File file = new File(path);
            body.addFormDataPart("file", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        Request request = new Request.Builder().url(intent.getStringExtra(AuthService.PARAM_URL))
                .post(body.build()).build();
        try {
            new OkHttpClient().newCall(request).execute().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
