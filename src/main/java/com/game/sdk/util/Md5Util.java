package com.game.sdk.util;

public class Md5Util {
}
