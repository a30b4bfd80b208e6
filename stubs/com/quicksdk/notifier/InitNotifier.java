// Stand-in for the QuickSDK framework (outside code): result of the SDK init.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String code, String msg);
}
