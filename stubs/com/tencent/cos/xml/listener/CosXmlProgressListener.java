// Stand-in for the Tencent COS SDK (outside code): upload progress, on the main thread.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
