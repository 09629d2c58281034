// Stand-in for AutoLayout's AutoLayoutActivity (com.zhy.autolayout): the activity base its screens extend.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
