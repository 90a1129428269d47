package com.allerex.yjzx2017.stub.backend;

// Part of the backend stand-in (see BackendStub): a raw reply (status, content type, body).

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;

final class Reply {
    final int code;
    final String type;
    final byte[] body;

    Reply(int code, String type, byte[] body) {
        this.code = code;
        this.type = type;
        this.body = body;
    }

    static Reply json(int code, Object o) {
        String s = o instanceof String ? (String) o
                : JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect, SerializerFeature.WriteMapNullValue);
        return new Reply(code, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    static Reply html(String title, String bodyHtml) {
        String s = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Api.esc(title) + "</title></head><body>"
                + bodyHtml + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    static Reply png(byte[] png) {
        return new Reply(200, "image/png", png);
    }
}
