// Stand-in for OkGo (not served by any registry): the one cache mode the app uses.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
