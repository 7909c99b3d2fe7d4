/*
 * Single shared client for the payment endpoints. It builds one Retrofit service against the
 * server URL from string resources, with Gson parsing and RxJava 2 observables. Each public method
 * issues one request and subscribes the caller's observer, so the network call runs on the IO
 * scheduler and the callbacks arrive on the Android main thread.
 */
package com.live.jk.net;

import com.blankj.utilcode.util.Utils;
import com.live.jk.R;
import com.live.jk.baselibrary.net.observer.BaseEntityObserver;
import com.live.jk.baselibrary.net.observer.BaseListObserver;
import com.live.jk.baselibrary.net.response.BaseResponse;
import com.live.jk.net.response.AliPayInfoResponse;
import com.live.jk.net.response.PayComboResponse;
import com.live.jk.net.response.WXPayOrderResponse;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.*;

public class ApiFactory {

    /**
     * Paths are relative to the base URL, and the two order calls post the combo id as a form
     * field.
     */
    interface Api {
        @GET("pay/combo")
        Observable<BaseResponse<List<PayComboResponse>>> getPayComboList();

        @FormUrlEncoded
        @POST("pay/ali")
        Observable<AliPayInfoResponse> getAliPayOrder(@Field("id") String id);

        @FormUrlEncoded
        @POST("pay/wx")
        Observable<WXPayOrderResponse> getWXPayOrder(@Field("id") String id);
    }

    private static ApiFactory instance;
    /**
     * Utils.getApp supplies the application registered by Utils.init in App.onCreate, which must
     * already have run when the first instance is made.
     */
    private final Api api = new Retrofit.Builder()
            .baseUrl(Utils.getApp().getString(R.string.server_url))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(Api.class);

    /**
     * Synchronized lazy creation, so concurrent first calls still share one instance and one
     * service.
     */
    public static synchronized ApiFactory getInstance() {
        if (instance == null) {
            instance = new ApiFactory();
        }
        return instance;
    }

    private <T> void subscribe(Observable<T> call, Observer<T> observer) {
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void getPayComboList(BaseListObserver<PayComboResponse> observer) {
        subscribe(api.getPayComboList(), observer);
    }

    public void getAliPayOrder(String id, BaseEntityObserver<AliPayInfoResponse> observer) {
        subscribe(api.getAliPayOrder(id), observer);
    }

    public void getWXPayOrder(String id, BaseEntityObserver<WXPayOrderResponse> observer) {
        subscribe(api.getWXPayOrder(id), observer);
    }
}
