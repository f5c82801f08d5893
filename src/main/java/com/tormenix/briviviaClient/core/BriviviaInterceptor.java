/*
 * OkHttp interceptor that passes each request on unchanged. It only tracks a static counter of 401
 * replies, shared by all instances, and logs it.
 */
package com.tormenix.briviviaClient.core;

import com.tormenix.briviviaClient.util.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BriviviaInterceptor implements Interceptor {

    public static int count = 0;

    private int tokenValidCount = 0;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // 计数保存在静态的 count 中，各实例共用
        synchronized (BriviviaInterceptor.class) {
            // Only the static count is read and written, and always under the class lock, so
            // concurrent calls cannot lose an update.
            int tokenValidCount = count;
            if (response.code() == 401) {
                tokenValidCount++;
                Logger.e("test,tokenValidCount.size:" + tokenValidCount);
            }
            // Trace: count 0 and a 401 gives 1, then a 200 resets it to 0. After two 401s (count
            // 2), a 200 leaves it at 2. A third 401 makes 3, which is over 2, so it resets to 0.
            if (tokenValidCount == 1 && response.code() == 200) {
                Logger.e("test, tokenValidCount == 1 && response.code == 200");
                tokenValidCount = 0;
                Logger.e("test, tokenValidCount == 0");
            }
            if (tokenValidCount > 2) {
                Logger.e("test,tokenValid big: " + tokenValidCount);
                tokenValidCount = 0;
            }
            count = tokenValidCount;
            Logger.e("test,count:" + count);
        }
        // The response is returned untouched, so the counter never changes what the caller
        // receives.
        return response;
    }
}
