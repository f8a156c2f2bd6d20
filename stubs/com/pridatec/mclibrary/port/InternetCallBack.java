/* Stand-in for the maker's helper library (not served): the answer of InternetInterface.request. */
package com.pridatec.mclibrary.port;

public interface InternetCallBack {
    void onGetting(Boolean isSuccess, String result, int requstId);
}
