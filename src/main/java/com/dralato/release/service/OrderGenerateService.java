/*
 * Sends a payment to the platform without creating an order first. The game's cpOrderId is the
 * order id, and payInfo's notifyUrl goes with it. The platform may report from any thread, so each
 * result is moved onto the paying activity's UI thread before the game's callback runs.
 */
package com.dralato.release.service;

import android.app.Activity;

import com.dralato.release.ICallback;
import com.dralato.release.model.GameInfo;
import com.dralato.release.model.GamePayInfo;
import com.dralato.release.platform.BasePlatform;

/**
 * 支付：订单号即游戏的 cpOrderId，notifyUrl 取自 GamePayInfo（无聚合下单服务）
 */
public class OrderGenerateService {

    /** 支付结果，可能在非主线程回调 */
    public interface OrderGenerateListener {
        void onSuccess(String orderId);

        void onCancel(String orderId);

        void onFail(String msg);
    }

    /**
     * payInfo must not be null, since its getters are called before the platform is reached.
     */
    public static void pay(BasePlatform platform, final Activity activity, GameInfo gameInfo, GamePayInfo payInfo, final ICallback callback) {
        platform.pay(activity, payInfo, payInfo.getCpOrderId(), gameInfo, payInfo.getNotifyUrl(), new OrderGenerateListener() {
            @Override
            public void onSuccess(final String orderId) {
                // runOnUiThread runs at once when already on the UI thread and posts otherwise, so
                // the game always handles the result on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The id is the one the platform reports back, not re-read from payInfo.
                        callback.paySuccess(orderId);
                    }
                });
            }

            @Override
            public void onCancel(final String orderId) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.payCancel(orderId);
                    }
                });
            }

            @Override
            public void onFail(final String msg) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(ICallback.PAY, msg);
                    }
                });
            }
        });
    }
}
