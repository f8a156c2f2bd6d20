/* Stand-in for xUtils 2's RequestParams: the body parameters of a form POST. */
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<String[]> body = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        // A null value is stored as an empty string here, whereas xUtils 2 stores the pair with
        // its null value unchanged.
        body.add(new String[]{name, value == null ? "" : value});
    }

    public String encode() throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        for (String[] pair : body) {
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(pair[0], "UTF-8"))
                    .append('=').append(URLEncoder.encode(pair[1], "UTF-8"));
        }
        return form.toString();
    }
}
