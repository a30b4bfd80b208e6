// Stand-in for the Tencent COS SDK (outside code): an error answered by the COS server (the local stand-in never raises one).
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
