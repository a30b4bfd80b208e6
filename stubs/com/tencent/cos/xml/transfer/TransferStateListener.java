// Stand-in for the Tencent COS SDK (outside code): state changes of a transfer task, on the main thread.
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {
    void onStateChanged(TransferState state);
}
