// Stand-in for the QuickSDK framework (outside code): the step at which an error was reported.
package com.quicksdk.ex;

public enum ExNode {
    LOGIN, LOGOUT
}
