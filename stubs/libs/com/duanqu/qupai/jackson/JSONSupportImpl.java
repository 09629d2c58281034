// Stand-in for the Qupai SDK's JSON support (com.duanqu.qupai.jackson.JSONSupportImpl).
package com.duanqu.qupai.jackson;

import com.duanqu.qupai.json.JSONSupport;

public class JSONSupportImpl implements JSONSupport {
}
