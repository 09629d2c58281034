/*
 * Shows or hides the soft keyboard for an EditText through the InputMethodManager system service.
 * Both methods fetch the service from the given Context on each call, with no state kept between
 * them.
 */
package hnzx.pydaily.tools;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {
    /**
     * 打开软键盘
     *
     * @param mEditText 输入框
     * @param mContext  上下文
     */
    public static void openKeybord(EditText mEditText, Context mContext) {
        final InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput asks for the keyboard for this specific field. toggleSoftInput then flips
        // the keyboard state with SHOW_FORCED and HIDE_IMPLICIT_ONLY flags, so the order of these
        // two calls affects the end state.
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);

    }

    /**
     * 关闭软键盘
     *
     * @param mEditText 输入框
     * @param mContext  上下文
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding works through the field's window token, so the EditText must be attached to a
        // window. The flags value 0 means no extra hide conditions.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);

    }
}
