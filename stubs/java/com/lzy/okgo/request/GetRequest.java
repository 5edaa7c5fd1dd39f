// Stand-in for the OkGo library: only the members this app calls.
package com.lzy.okgo.request;

public class GetRequest<T> extends BaseRequest<T> {

    public GetRequest(String url) {
        super(url);
    }

    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    okhttp3.Request build() {
        return new okhttp3.Request.Builder().url(url).tag(tag).get().build();
    }
}
