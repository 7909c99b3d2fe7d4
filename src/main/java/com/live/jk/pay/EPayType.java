/*
 * The two supported payment methods, WeChat and Alipay.
 */
package com.live.jk.pay;

public enum EPayType {
    PAY_TYPE_WECHAT,
    PAY_TYPE_ALI
}
