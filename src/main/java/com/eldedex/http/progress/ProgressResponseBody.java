/*
 * Wraps an OkHttp response body so that each read from its source reports a running byte count to
 * a listener. Content type and length are passed through from the wrapped body. source() builds
 * the counting source once and caches the buffered view, so every caller shares one read position
 * and one running total. Each read adds the bytes just read to that total. It then calls the
 * listener with the total, the wrapped body's length (which may be -1) and whether the end was
 * reached.
 */
package com.eldedex.http.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 包装 ResponseBody，读取时回报已下载的字节数。
 */
public class ProgressResponseBody extends ResponseBody {

    public interface ProgressListener {
        /**
         * @param bytesRead     已读取的字节数
         * @param contentLength 总长度，未知时为 -1
         * @param done          是否已读完
         */
        void update(long bytesRead, long contentLength, boolean done);
    }

    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    /**
     * Created lazily by source() and then reused. A second buffer over the same body would skip
     * bytes held in the first buffer and would start counting again from zero.
     */
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            // Cumulative over the life of this source. For example, reads of 8192 and then 4000
            // bytes report 8192 and then 12192. The end-of-stream read reports 12192 again, this
            // time with done set to true.
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read() returns -1 once the body is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // With a null listener the bytes are still counted, but nothing is reported.
                if (progressListener != null)
                    progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
