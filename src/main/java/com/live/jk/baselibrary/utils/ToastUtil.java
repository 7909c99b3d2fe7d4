/*
 * Shows the given text as a short toast through the utility library.
 */
package com.live.jk.baselibrary.utils;

import com.blankj.utilcode.util.ToastUtils;

public class ToastUtil {

    public static void showMessage(String message) {
        ToastUtils.showShort(message);
    }
}
