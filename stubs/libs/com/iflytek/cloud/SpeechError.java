// Stand-in for the iFlytek speech SDK's error (com.iflytek.cloud.SpeechError).
package com.iflytek.cloud;

public class SpeechError {

    private final int code;

    public SpeechError(int code) {
        this.code = code;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? "语音合成出错 (错误码:" + code + ")" : "语音合成出错";
    }
}
