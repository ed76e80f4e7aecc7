package com.example.weijian.utils;

import com.example.weijian.network.OkHttpManager;

import java.io.File;
import java.net.URLConnection;
import java.util.List;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Multipart file upload on the shared OkHttpClient (so it carries the same headers as the API
 * calls). Every file goes out under the one form field name given; the callback runs on OkHttp's
 * thread.
 */
public class OkHttpCallBackWrap {

    public void post(String url, String fileField, List<String> filePaths, Callback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // An empty filePaths list makes build() throw, because a multipart body needs at least one
        // part.
        for (String path : filePaths) {
            File file = new File(path);
            // The type is guessed from the file extension; an unknown extension falls back to
            // application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            builder.addFormDataPart(fileField, file.getName(),
                    RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        OkHttpManager.getOkHttpClient().newCall(request).enqueue(callback);
    }
}
