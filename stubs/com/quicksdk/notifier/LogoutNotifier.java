// Stand-in for the QuickSDK framework (outside code): result of a logout.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String code, String msg);
}
