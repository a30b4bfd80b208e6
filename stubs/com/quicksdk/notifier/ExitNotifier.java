// Stand-in for the QuickSDK framework (outside code): result of the channel's exit.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String code, String msg);
}
