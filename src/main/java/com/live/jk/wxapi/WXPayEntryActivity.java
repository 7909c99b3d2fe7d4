/*
 * Receives WeChat callback intents, both at creation and through onNewIntent, and passes them to
 * IWXAPI, which calls onResp. For pay responses it shows a message and closes on success, user
 * cancel or a general error. Any other code, and any other response type, leaves the pay_results
 * screen open.
 */
package com.live.jk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.live.jk.R;
import com.live.jk.baselibrary.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private static final String TAG = "WXPayEntryActivity";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_results);

         // Uses the same app id literal as RechargeDialog; the false argument turns off the SDK's
         // signature check.
         api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest callback before it is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Both lines log every response, including non-pay types and codes that are not handled
        // below.
        Log.e(TAG, "payerrCode " + resp.errCode);
        Log.e(TAG, "payonResp:type " + resp.getType());
        // Each listed errCode shows its message and closes this screen.
        if(resp.getType() ==ConstantsAPI.COMMAND_PAY_BY_WX){
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {

            ToastUtil.showMessage("支付成功");
            finish();
        }
        if(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
            ToastUtil.showMessage("您取消了支付");
            finish();
        }
        if(resp.errCode == BaseResp.ErrCode.ERR_COMM){

            ToastUtil.showMessage("支付错误");
            finish();
        }
        }
    }
}
