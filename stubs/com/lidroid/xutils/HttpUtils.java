/*
 * Stand-in for xUtils 2's HttpUtils (no registry serves xUtils 2): a small replacement on
 * HttpURLConnection with only the members this app calls. Network work runs on a pool thread;
 * every callback, onStart first, runs on the main looper.
 * Setting: the system property "api.server" (for example http://127.0.0.1:8089) replaces the
 * scheme, host and port of every request's URL; unset, URLs are used as written.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"?([^\";]+)\"?");
    private final Handler main = new Handler(Looper.getMainLooper());

    public HttpHandler send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                            final RequestCallBack<String> callBack) {
        return run(callBack, new Job<String>() {
            @Override
            public String call() throws Exception {
                HttpURLConnection conn = open(url);
                conn.setRequestMethod(method.name());
                if (params != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(params.encode().getBytes(StandardCharsets.UTF_8));
                    }
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                copy(answer(conn), body, 0, 0, callBack);
                return body.toString("UTF-8");
            }
        });
    }

    public HttpHandler download(final String url, final String target, final boolean autoResume,
                                final boolean autoRename, final RequestCallBack<File> callBack) {
        return run(callBack, new Job<File>() {
            @Override
            public File call() throws Exception {
                File file = new File(target);
                file.getAbsoluteFile().getParentFile().mkdirs();
                long have = autoResume && file.exists() ? file.length() : 0;
                HttpURLConnection conn = open(url);
                if (have > 0) {
                    conn.setRequestProperty("Range", "bytes=" + have + "-");
                    if (conn.getResponseCode() == 416) {
                        return file; // the file is already whole
                    }
                }
                InputStream in = answer(conn);
                boolean append = conn.getResponseCode() == 206;
                long start = append ? have : 0;
                try (OutputStream out = new FileOutputStream(file, append)) {
                    copy(in, out, start, start + conn.getContentLengthLong(), callBack);
                }
                String disposition = conn.getHeaderField("Content-Disposition");
                Matcher name = FILE_NAME.matcher(disposition == null ? "" : disposition);
                if (autoRename && name.find()) {
                    File renamed = new File(file.getAbsoluteFile().getParentFile(), name.group(1));
                    if (file.renameTo(renamed)) {
                        return renamed;
                    }
                }
                return file;
            }
        });
    }

    private interface Job<T> {
        T call() throws Exception;
    }

    private <T> HttpHandler run(final RequestCallBack<T> callBack, final Job<T> job) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final ResponseInfo<T> info = new ResponseInfo<>(job.call());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(info);
                        }
                    });
                } catch (final Exception e) {
                    final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e.toString());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(error, error.getMessage());
                        }
                    });
                }
            }
        });
        // This handler is created apart from the job, so it cannot stop the request; in xUtils 2
        // the returned handler is the running task and can cancel it.
        return new HttpHandler();
    }

    private static HttpURLConnection open(String url) throws IOException {
        URL u = new URL(url);
        String server = System.getProperty("api.server");
        if (server != null && !server.isEmpty()) {
            URL s = new URL(server);
            u = new URL(s.getProtocol(), s.getHost(), s.getPort(), u.getFile());
        }
        HttpURLConnection conn = (HttpURLConnection) u.openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        return conn;
    }

    private static InputStream answer(HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        if (code < 200 || code > 299) {
            throw new HttpException(code + " " + conn.getResponseMessage());
        }
        return conn.getInputStream();
    }

    private void copy(InputStream in, OutputStream out, final long current, final long total,
                      final RequestCallBack<?> callBack) throws IOException {
        byte[] buffer = new byte[8192];
        long done = current;
        try (InputStream input = in) {
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                final long now = done;
                if (total > 0) {
                    // Progress is posted after every read of up to 8192 bytes; xUtils 2 limits
                    // onLoading to the callback's rate, by default once a second.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onLoading(total, now, false);
                        }
                    });
                }
            }
        }
    }
}
