// Stand-in for the Alipay SDK's pay task (com.alipay.sdk.app.b_2). Billing is a service that is not here:
// every payment answers unpaid, resultStatus 4000 (order payment failed).
package com.alipay.sdk.app;

import android.app.Activity;

public class b_2 {

    /** Only test code may set this, to have payments answer paid (resultStatus 9000). */
    public static boolean paid = false;

    public b_2(Activity activity) {
    }

    /** Pays the order; answers in the SDK's "resultStatus={..};memo={..};result={..}" form. */
    public String a(String orderInfo) {
        if (paid) return "resultStatus={9000};memo={};result={}";
        return "resultStatus={4000};memo={payment is not available};result={}";
    }
}
