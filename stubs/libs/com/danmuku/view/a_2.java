// Stand-in for the danmaku view's background drawer (com.danmuku.view.a_2).
package com.danmuku.view;

import android.graphics.Canvas;

public interface a_2 {
    void drawBackground(b_2 barrage, Canvas canvas, float left, float top);
}
