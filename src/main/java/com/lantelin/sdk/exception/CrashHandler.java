/*
 * Empty deprecated exception type that adds no fields, constructors or behavior to Exception.
 */
package com.lantelin.sdk.exception;

@Deprecated
public class CrashHandler extends Exception{

}
