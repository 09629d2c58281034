// Stand-in for the danmaku view's message (com.danmuku.view.b_2): one line of text that moves across.
package com.danmuku.view;

public class b_2 {
    /** Kind; the background drawer of the screen draws a box behind kind 1. */
    public int a;
    /** Text size in pixels. */
    public float b;
    /** Text colour. */
    public int c;
    /** Text. */
    public String d;
    /** Speed factor. */
    public float e = 0.8f;

    int lane;
    /** Text width in pixels, measured once when it is added. */
    float width;
    float left;
    float top;
    float right;
    float bottom;

    /** Right edge where it was last drawn. */
    public float b() {
        return right;
    }

    /** Bottom edge where it was last drawn. */
    public float c() {
        return bottom;
    }
}
