// Stand-in for the Qupai SDK's upload task base (com.duanqu.qupai.upload.HttpUploadTask).
package com.duanqu.qupai.upload;

public abstract class HttpUploadTask implements Runnable {
}
