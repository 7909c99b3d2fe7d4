/*
 * Reply carrying the fields WeChat Pay needs to start a payment, which Gson parses into Order.
 */
package com.live.jk.net.response;

import com.google.gson.annotations.SerializedName;
import com.live.jk.baselibrary.net.response.BaseResponse;

public class WXPayOrderResponse extends BaseResponse<WXPayOrderResponse.Order> {

    public static class Order {
        private String appid, partnerid, prepayid, noncestr, timestamp, sign;
        /**
         * package is a Java keyword, so the JSON key is mapped onto packageX.
         */
        @SerializedName("package")
        private String packageX;

        public String getAppid() { return appid; }

        public String getPartnerid() { return partnerid; }

        public String getPrepayid() { return prepayid; }

        public String getNoncestr() { return noncestr; }

        public String getTimestamp() { return timestamp; }

        public String getPackageX() { return packageX; }

        public String getSign() { return sign; }
    }
}
