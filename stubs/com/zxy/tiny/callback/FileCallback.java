/* Small working replacement of Tiny's file callback: the result of compressing one image file. */
package com.zxy.tiny.callback;

public interface FileCallback {
    /** isSuccess 为 true 时 outfile 是压缩后的文件；否则 t 是失败的原因 */
    void callback(boolean isSuccess, String outfile, Throwable t);
}
