package com.tencent.tmgp.qmhlwjz;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
