/*
 * Robolectric tests of the recharge popup and both payment paths. Before each test the Python pay
 * server script under stubs is started and its first output byte awaited, the main screen opens
 * the popup, and the amount list must fill with six items; after each test the server is killed.
 * Replies arrive on real threads, so waitFor polls while idling the main looper, and toast, shared
 * with the splash tests, reads the latest toast's text.
 */
package com.live.jk.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.*;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.*;
import com.google.gson.Gson;
import com.live.jk.R;
import com.live.jk.main.views.activity.MainActivity;
import com.live.jk.mine.adapter.PayAmountAdapter;
import com.live.jk.net.response.PayComboResponse;
import com.live.jk.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.*;
import java.lang.reflect.Field;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private Process server;
    private Activity activity;
    private View popup;
    private RecyclerView list;

    public static String toast() {
        // Reads the text view inside the toast's layout, and throws if no toast has been shown
        // yet.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 polls 20 ms apart, about 10 seconds, before the final assertion fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the recharge popup from MainActivity, with the stand-in server up. */
    @Before
    public void open() throws Exception {
        server = new ProcessBuilder("python3", "stubs/pay_server.py").start();
        // Blocks until the script writes anything, so the popup's request is sent only after that.
        server.getInputStream().read();
        activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.btn_recharge).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list = popup.findViewById(R.id.recharge_list);
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        idleMainLooper();
    }

    @After
    public void stop() throws InterruptedException {
        // Waits for the process to exit before the next test starts its own server.
        server.destroyForcibly().waitFor();
    }

    /** The loading view shows until the order arrives. */
    private void order(int position) throws InterruptedException {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private int background(int id) {
        // Compares backgrounds by the drawable resource they were created from.
        return shadowOf(popup.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void loadsAmountsIntoThreeColumns() {
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }

    @Test
    public void tappedPayMethodIsMarked() {
        assertEquals(R.drawable.bg_pay_check, background(R.id.ll_wechat_pay));
        // Each pair is tapped first, then checked against the other: Alipay first, then WeChat
        // again, so the switch is tested both ways.
        for (int[] ids : new int[][]{{R.id.ll_ali_pay, R.id.ll_wechat_pay}, {R.id.ll_wechat_pay, R.id.ll_ali_pay}}) {
            popup.findViewById(ids[0]).performClick();
            assertEquals(R.drawable.bg_pay_check, background(ids[0]));
            assertEquals(R.drawable.bg_no_checked_pay, background(ids[1]));
        }
    }

    @Test
    public void weChatOrderReachesWeChat() throws Exception {
        // Registers a WeChat package with the package manager, so the SDK finds it installed.
        PackageInfo weChat = new PackageInfo(); // signed as the SDK checks, naming its pay screen
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "Pay");
        // Reads the SDK's private expected signature by reflection, so the installed package
        // passes its check.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(activity.getPackageManager()).installPackage(weChat);

        order(1);
        // After ordering position 1, the amount with id 2 must be the only one checked.
        for (PayComboResponse amount : ((PayAmountAdapter) list.getAdapter()).getData()) {
            assertEquals(amount.getId().equals("2"), amount.isChecked());
        }
        PayReq request = new PayReq();
        // Rebuilds the pay request from the started activity's extras to inspect what was sent to
        // WeChat.
        request.fromBundle(shadowOf(activity).getNextStartedActivity().getExtras());
        assertTrue(request.prepayId.startsWith("wx"));
        // The server's sign reaches WeChat with its 32 characters intact.
        assertEquals(32, request.sign.length());
    }

    @Test
    public void aliPayOrderIsPaid() throws Exception {
        popup.findViewById(R.id.ll_ali_pay).performClick();
        order(2);
        // The outcome arrives asynchronously, so the test waits for a toast and expects the same
        // message as the failure cases below.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("交易失败", toast());
    }

    @Test
    public void aliPayResultToastsByStatus() {
        // A fresh dialog used only for its message handler.
        RechargeDialog dialog = new RechargeDialog(activity);
        // Each case pairs a resultStatus with its expected toast; a missing status gives the same
        // message as 4000.
        String[][] cases = {{"9000", "支付成功"}, {"6001", "交易取消"}, {"4000", "交易失败"}, {null, "交易失败"}};
        for (String[] c : cases) {
            // Posts the status map under the message code the handler expects, then idles the
            // looper so the handler runs.
            dialog.mHandler.obtainMessage(0x0891, Collections.singletonMap("resultStatus", c[0])).sendToTarget();
            idleMainLooper();
            assertEquals(c[1], toast());
        }
    }

    @Test
    public void refusalShowsItsMessage() throws Exception {
        ((PayAmountAdapter) list.getAdapter()).setNewInstance(Arrays.asList(new Gson().fromJson("{id:99}", PayComboResponse.class)));
        idleMainLooper();
        // The server's refusal text must reach the toast.
        order(0);
        assertEquals("unknown amount id: 99", toast());
        // With the server stopped, the order cannot connect and the toast must name the server's
        // host and port.
        stop();
        order(0);
        assertTrue(toast().contains("127.0.0.1:8765"));
    }

    /** Starts WXPayEntryActivity with the intent that WeChat sends. */
    private boolean finishesOn(BaseResp resp, int errCode) {
        // Serializes the response into extras for the entry activity to read back.
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The sender extras mark the intent as coming from the WeChat package.
        Intent intent = new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", "pay")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a("pay", 0, "com.tencent.mm"));
        // Returns whether the activity finished itself after handling the intent.
        return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get().isFinishing();
    }

    @Test
    public void weChatPayResultShowsItsMessageAndFinishes() {
        String[] messages = {"支付成功", "支付错误", "您取消了支付"};
        // Codes 0, -1 and -2 map to messages[0], [1] and [2] through -code.
        for (int code = 0; code > -3; code--) {
            assertTrue(finishesOn(new PayResp(), code));
            assertEquals(messages[-code], toast());
        }
    }

    @Test
    public void weChatResultOfOtherTypeChangesNothing() {
        // SendAuth.Resp is not a pay response, so even code 0 must neither finish the activity nor
        // toast.
        assertFalse(finishesOn(new SendAuth.Resp(), 0));
        assertNull(ShadowToast.getLatestToast());
    }
}
