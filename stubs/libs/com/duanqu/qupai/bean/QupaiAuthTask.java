// Stand-in for the Qupai SDK's sign-in request (com.duanqu.qupai.bean.QupaiAuthTask).
package com.duanqu.qupai.bean;

public class QupaiAuthTask {

    private String appkey;
    private String appsecret;
    private String packageName;
    private String signature;
    private String quid;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getAppsecret() {
        return appsecret;
    }

    public void setAppsecret(String appsecret) {
        this.appsecret = appsecret;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getQuid() {
        return quid;
    }

    public void setQuid(String quid) {
        this.quid = quid;
    }
}
