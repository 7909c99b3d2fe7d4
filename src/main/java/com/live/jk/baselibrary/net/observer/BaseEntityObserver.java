/*
 * Observer for replies that carry a status code: success runs only when the code is 0, and any
 * other code toasts the reply's message instead. start runs on subscription, and completed runs
 * either on completion or after an error's message has been toasted.
 */
package com.live.jk.baselibrary.net.observer;

import com.live.jk.baselibrary.net.response.BaseResponse;
import com.live.jk.baselibrary.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseEntityObserver<T extends BaseResponse<?>> implements Observer<T> {

    protected void start() {
    }

    protected abstract void success(T response);

    protected void completed() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        start();
    }

    @Override
    public void onNext(T response) {
        if (response.getCode() == 0) {
            success(response);
        } else {
            ToastUtil.showMessage(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.showMessage(e.getMessage());
        completed();
    }

    @Override
    public void onComplete() {
        completed();
    }
}
