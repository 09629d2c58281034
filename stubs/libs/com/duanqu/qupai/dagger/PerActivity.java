// Stand-in for the Qupai SDK's activity scope annotation (com.duanqu.qupai.dagger.PerActivity).
package com.duanqu.qupai.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
