// Stand-in for the Qupai SDK's draft box (com.duanqu.qupai.android.app.QupaiDraftManager). The stand-in
// recorder keeps no drafts, so there is none to delete.
package com.duanqu.qupai.android.app;

import android.content.Intent;

public class QupaiDraftManager {

    public void deleteDraft(Intent result) {
    }
}
