/*
 * Keys for three video playback modes: list playback, seamless playback and picture-in-picture.
 */
package com.quavanor.jiuzhang.util;

public final class Tag {

    /** 列表播放 */
    public static final String LIST = "list";
    /** 无缝播放 */
    public static final String SEAMLESS = "seamless";
    /** 画中画 */
    public static final String PIP = "pip";

}
