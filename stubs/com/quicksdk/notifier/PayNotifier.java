// Stand-in for the QuickSDK framework (outside code): result of a payment.
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String orderId, String cpOrderId, String extrasParams);

    void onFailed(String cpOrderId, String message, String code);

    void onCancel(String cpOrderId);
}
