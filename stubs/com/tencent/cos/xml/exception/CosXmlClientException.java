// Stand-in for the Tencent COS SDK (outside code): an error found on the client side (missing source file, credentials, I/O, cancel).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message) {
        super(message);
    }

    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
