/* Stand-in for xUtils 2's HttpHandler: what send and download return; the app only keeps it. */
package com.lidroid.xutils.http;

public class HttpHandler {
}
