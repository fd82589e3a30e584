// Stands in for xUtils 2 RequestParams: query pairs for the URL, a form or multipart body.
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

    private final List<NameValuePair> query = new ArrayList<>();
    private final List<NameValuePair> body = new ArrayList<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public void addQueryStringParameter(String name, String value) {
        query.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, String value) {
        body.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, File file) {
        files.put(name, file);
    }

    public List<NameValuePair> getQueryStringParams() {
        return query;
    }

    public String toUrl(String url) {
        StringBuilder s = new StringBuilder(url);
        for (NameValuePair p : query) {
            char last = s.charAt(s.length() - 1);
            if (last != '?' && last != '&') {
                s.append(s.indexOf("?") < 0 ? '?' : '&');
            }
            s.append(encode(p.getName())).append('=').append(encode(p.getValue()));
        }
        return s.toString();
    }

    /**
     * Buffers the whole body in memory before sending, file contents included, whereas xUtils
     * streams its multipart entity and reports upload progress through onLoading.
     */
    public void writeBody(HttpURLConnection c) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (files.isEmpty()) {
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            for (NameValuePair p : body) {
                out.write(((out.size() > 0 ? "&" : "") + encode(p.getName()) + "=" + encode(p.getValue())).getBytes(StandardCharsets.UTF_8));
            }
        } else {
            String boundary = "----xutils" + System.nanoTime();
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            for (NameValuePair p : body) {
                part(out, boundary, "name=\"" + p.getName() + "\"", "text/plain; charset=UTF-8",
                        (p.getValue() == null ? "" : p.getValue()).getBytes(StandardCharsets.UTF_8));
            }
            for (Map.Entry<String, File> f : files.entrySet()) {
                part(out, boundary, "name=\"" + f.getKey() + "\"; filename=\"" + f.getValue().getName() + "\"",
                        "application/octet-stream", Files.readAllBytes(f.getValue().toPath()));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        c.setDoOutput(true);
        c.setFixedLengthStreamingMode(out.size());
        out.writeTo(c.getOutputStream());
    }

    private static void part(ByteArrayOutputStream out, String boundary, String disposition, String type, byte[] data) throws IOException {
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; " + disposition + "\r\nContent-Type: " + type + "\r\n\r\n")
                .getBytes(StandardCharsets.UTF_8));
        out.write(data);
        out.write("\r\n".getBytes(StandardCharsets.UTF_8));
    }

    private static String encode(String s) {
        try {
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
