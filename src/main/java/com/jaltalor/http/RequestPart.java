/*
 * Wraps a file as an upload body whose content type is chosen from the file's extension. FilePart
 * forwards contentType, contentLength and writeTo to an inner OkHttp body built from that file.
 */
package com.jaltalor.http;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * 表单上传的一部分
 */
public abstract class RequestPart extends RequestBody {

    /**
     * 文件内容，类型按扩展名取（图片）
     */
    public static class FilePart extends RequestPart {
        private final RequestBody body;

        public FilePart(String path) {
            File file = new File(path);
            String name = file.getName().toLowerCase();
            // Lower-casing makes the test case-blind, so "Photo.PNG" gives image/png. Any other
            // ending, such as ".gif" or no extension at all, falls back to image/jpeg.
            body = RequestBody.create(MediaType.parse(name.endsWith(".png") ? "image/png" : "image/jpeg"), file);
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            body.writeTo(sink);
        }
    }
}
