package com.live.jk.net.response;

import com.live.jk.baselibrary.net.response.BaseResponse;

/** Its data is the signed order string for Alipay's PayTask. */
public class AliPayInfoResponse extends BaseResponse<String> {
}
