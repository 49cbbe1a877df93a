/*
 * Wraps a stream so that skip keeps going until n bytes are passed or the stream ends.
 */
package com.selvavik.hotel.utility;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/*
 * skip 在底层流一次跳过 0 字节时读取一个字节，以区分流尾和暂时无法跳过。
 */
public final class SkippingInputStream extends FilterInputStream
{

    public SkippingInputStream(InputStream in)
    {
        super(in);
    }

    @Override
    public final long skip(long n) throws IOException
    {
        long m = 0L;
        while (m < n)
        {
            long _m = in.skip(n - m);
            if (_m == 0L)
            {
                // Example: when skipping 10, if the source skips 4 and then 0, one byte is read
                // and counted, making 5, and the source is asked for the remaining 5.
                if (read() < 0)
                {
                    break;
                }
                _m = 1L;
            }
            m += _m;
        }
        return m;
    }
}
