/*
 * Shows a popup that loads recharge combos into a three-column grid. Tapping a combo checks it and
 * immediately orders it through the pay type chosen at that moment, which is WeChat by default.
 * For Alipay, the order data goes to PayTask on a new thread, and the result map comes back
 * through mHandler as an SDK_PAY_FLAG message, which shows a toast. For WeChat, a PayReq is built
 * from the order response and sent to the WeChat app. WXPayEntryActivity then receives the pay
 * response. The loading indicator on the top activity runs for the length of each order request.
 */
package com.live.jk.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.live.jk.R;
import com.live.jk.baselibrary.baseUI.BaseActivity;
import com.live.jk.baselibrary.net.observer.BaseEntityObserver;
import com.live.jk.baselibrary.net.observer.BaseListObserver;
import com.live.jk.baselibrary.utils.ToastUtil;
import com.live.jk.mine.adapter.PayAmountAdapter;
import com.live.jk.mine.entity.PayResult;
import com.live.jk.net.ApiFactory;
import com.live.jk.net.response.AliPayInfoResponse;
import com.live.jk.net.response.PayComboResponse;
import com.live.jk.net.response.WXPayOrderResponse;
import com.live.jk.pay.EPayType;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class RechargeDialog extends BasePopupWindow {

    private LinearLayout linAliPay, linWeChatPay;
    private PayAmountAdapter itemAdapter;
    private RecyclerView recyclerView;
    /**
     * Marks the messages that carry an Alipay result; mHandler ignores any other what value.
     */
    private static final int SDK_PAY_FLAG = 0x0891;

    /**
     * Starts as WeChat, so a combo tapped before either pay row is pressed is ordered through
     * WeChat.
     */
    private EPayType payType = EPayType.PAY_TYPE_WECHAT;


    public RechargeDialog(Context context) {
        super(context);
        // The content view is created before getOrder, so itemAdapter already exists when the
        // combo list arrives.
        setContentView(onCreateContentView());
        getOrder();
    }

    public View onCreateContentView() {
        View view = createPopupById(R.layout.recharge_dialog);

        // Starts empty; getOrder replaces the list when the server responds.
        itemAdapter = new PayAmountAdapter(new ArrayList<>());

        recyclerView = view.findViewById(R.id.recharge_list);

        linAliPay = view.findViewById(R.id.ll_ali_pay);
        linWeChatPay = view.findViewById(R.id.ll_wechat_pay);


        recyclerView.setAdapter(itemAdapter);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        itemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                //选中
                List<PayComboResponse> itemsAdapterList = itemAdapter.getData();

                // Keeps exactly one item checked. For example, tapping position 1 of 4 items sets
                // item 1 to true and items 0, 2 and 3 to false.
                for (int i = 0; i < itemsAdapterList.size(); i++) {

                    PayComboResponse payComboResponse = itemsAdapterList.get(i);
                    if (i == position) {
                        payComboResponse.setChecked(true);
                    } else {
                        payComboResponse.setChecked(false);
                    }
                }

                // A full refresh is used because any item's checked state may have changed, not
                // only the tapped one.
                adapter.notifyDataSetChanged();

                // The order is placed at the moment of the tap. Switching pay type afterwards does
                // not re-order the checked combo; it has to be tapped again.
                if (payType == EPayType.PAY_TYPE_WECHAT) {
                    getWXPayOrder(itemsAdapterList.get(position).getId());
                } else {
                    getAliPayOrder(itemsAdapterList.get(position).getId());
                }

            }
        });


        // The pay-row clicks only swap the highlight backgrounds and set payType; neither one
        // places an order.
        linWeChatPay.setOnClickListener(v -> {

            linWeChatPay.setBackgroundResource(R.drawable.bg_pay_check);
            linAliPay.setBackgroundResource(R.drawable.bg_no_checked_pay);

            payType = EPayType.PAY_TYPE_WECHAT;

        });

        linAliPay.setOnClickListener(v -> {

            linAliPay.setBackgroundResource(R.drawable.bg_pay_check);
            linWeChatPay.setBackgroundResource(R.drawable.bg_no_checked_pay);
            payType = EPayType.PAY_TYPE_ALI;
        });

        return view;
    }

    public void getOrder() {
        ApiFactory.getInstance().getPayComboList(new BaseListObserver<PayComboResponse>() {
            @Override
            protected void start() {
                super.start();

            }

            @Override
            protected void success(List<PayComboResponse> list) {

                // Replaces the adapter's data with the server list, which starts with no item
                // checked unless the server marks one.
                itemAdapter.setNewInstance(list);

            }

            @Override
            protected void completed() {
                super.completed();
            }


        });
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showMessage("支付成功");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.showLong("交易取消");
                    } else {
                        ToastUtils.showLong("交易失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void getAliPayOrder(String id) {

        // start and completed cast the top activity to BaseActivity to show and hide loading, so
        // the dialog must be opened over a BaseActivity.
        ApiFactory.getInstance().getAliPayOrder(id, new BaseEntityObserver<AliPayInfoResponse>() {
            @Override
            protected void start() {
                super.start();
                ((BaseActivity) ActivityUtils.getTopActivity()).showLoading();
            }

            @Override
            protected void success(AliPayInfoResponse response) {

                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // PayTask is built from the popup's context cast to Activity, so the
                        // dialog must be created with an Activity.
                        PayTask alipay = new PayTask((Activity) getContext());
                        Map<String, String> result = alipay.payV2(response.getData(), true);
                        // payV2 returns on this background thread, so the result is sent as a
                        // message for mHandler to show.
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                new Thread(payRunnable).start();
            }

            @Override
            protected void completed() {
                // Loading is tied to the order request and not to the pay thread, so it can be
                // dismissed while the Alipay sheet is still open.
                super.completed();
                ((BaseActivity) ActivityUtils.getTopActivity()).dismissLoading();
            }
        });

    }


    /**
     * 微信支付下单
     *
     * @param id id
     */
    private void getWXPayOrder(String id) {

        ApiFactory.getInstance().getWXPayOrder(id, new BaseEntityObserver<WXPayOrderResponse>() {
            @Override
            protected void start() {
                super.start();
                ((BaseActivity) ActivityUtils.getTopActivity()).showLoading();
            }

            @Override
            protected void success(WXPayOrderResponse wxPayOrderResponse) {
                // Uses the same app id literal as WXPayEntryActivity.
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
                PayReq request = new PayReq();
                // Every PayReq field, including the sign, is copied unchanged from the order
                // response. sendReq then hands the request to the WeChat app, and the outcome
                // arrives later in WXPayEntryActivity.
                request.appId = wxPayOrderResponse.getData().getAppid();
                request.partnerId = wxPayOrderResponse.getData().getPartnerid();
                request.prepayId = wxPayOrderResponse.getData().getPrepayid();
                request.nonceStr = wxPayOrderResponse.getData().getNoncestr();
                request.timeStamp = wxPayOrderResponse.getData().getTimestamp();
                request.packageValue = wxPayOrderResponse.getData().getPackageX();
                request.sign = wxPayOrderResponse.getData().getSign();
                api.sendReq(request);
            }

            @Override
            protected void completed() {
                super.completed();
                ((BaseActivity) ActivityUtils.getTopActivity()).dismissLoading();
            }
        });

    }
}
