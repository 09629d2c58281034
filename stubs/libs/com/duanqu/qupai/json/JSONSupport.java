// Stand-in for the Qupai SDK's JSON support type (com.duanqu.qupai.json.JSONSupport).
package com.duanqu.qupai.json;

public interface JSONSupport {
}
