/* Part of the okhttputils replacement (see OkHttpUtils): a multipart POST of files and fields. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {
    private String url;
    private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private boolean empty = true;

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * Even with no file added, fields still go out multipart in this stub; okhttputils sends a
     * file-less form url-encoded instead.
     */
    public PostFormBuilder addParams(String key, String value) {
        body.addFormDataPart(key, value);
        empty = false;
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        body.addFormDataPart(name, filename, RequestBody.create(MediaType.parse("application/octet-stream"), file));
        empty = false;
        return this;
    }

    public RequestCall build() {
        RequestBody requestBody = empty ? RequestBody.create(null, new byte[0]) : body.build();
        return new RequestCall(new Request.Builder().url(url).post(requestBody).build());
    }
}
