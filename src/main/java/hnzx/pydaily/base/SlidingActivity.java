package hnzx.pydaily.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's secondary screens.
 */
public class SlidingActivity extends AppCompatActivity {
}
