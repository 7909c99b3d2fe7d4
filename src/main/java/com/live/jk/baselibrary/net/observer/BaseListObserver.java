/*
 * Narrows the entity observer to list replies, handing subclasses only the data list of a reply
 * whose code was 0.
 */
package com.live.jk.baselibrary.net.observer;

import com.live.jk.baselibrary.net.response.BaseResponse;

import java.util.List;

public abstract class BaseListObserver<T> extends BaseEntityObserver<BaseResponse<List<T>>> {

    @Override
    protected void success(BaseResponse<List<T>> response) {
        success(response.getData());
    }

    protected abstract void success(List<T> list);
}
