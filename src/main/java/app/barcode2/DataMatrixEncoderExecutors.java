/*
 * Combines a Base 256 style encoding step with thread-pool factories and empty listener and
 * predicate callbacks. The a method gathers characters from ec into a buffer behind a reserved
 * length slot, fills that slot when required, then adds a position-dependent value to each
 * character before passing it to ec.d. Both zaa and zac delegate to zab, which builds a fixed-size
 * pool wrapped so callers cannot reconfigure it. Every factory ignores its priority argument.
 */
package app.barcode2;

import app.binding.StringHelpers;

import com.facebook.common.internal.Predicate;
import com.google.android.gms.internal.base.zal;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.hc.core5.http.ExceptionListener;
import org.apache.hc.core5.http.HttpConnection;

import w5.b_2;
import w5.c;

public final class DataMatrixEncoderExecutors
        implements ExceptionListener,
        Predicate, b_2, zal {

    @Override
    public void a(c ec) {
        // Base 256 encoding: a length field followed by the raw characters
        StringBuilder buffer = new StringBuilder();
        // Index 0 is reserved for the length field, which is why dataCount later subtracts one.
        buffer.append('\0');
        while (ec.b()) {
            buffer.append(ec.a());
            ec.f++;
            // The loop ends once HighLevelEncoder.h gives a value other than 5 for the position
            // after the character just taken, and ec.g is set to 0 before leaving.
            int newMode = HighLevelEncoder.h(ec.a, ec.f, 5);
            if (newMode != 5) {
                ec.g = 0;
                break;
            }
        }
        int dataCount = buffer.length() - 1;
        int lengthIndicator = 1 + dataCount + ec.e.length();
        ec.c(lengthIndicator);
        boolean mustPad = (ec.h.getDataCapacity() - lengthIndicator) > 0;
        // The length is written only while ec.b() still holds or capacity is left over; otherwise
        // slot 0 keeps its zero.
        if (ec.b() || mustPad) {
            if (dataCount <= 249) {
                buffer.setCharAt(0, (char) dataCount);
            } else if (dataCount <= 1555) {
                // Two-byte length, for example 300 gives 300/250+249 = 250 in slot 0 and 300%250 =
                // 50 inserted after it; 1555 gives 255 and 55.
                buffer.setCharAt(0, (char) ((dataCount / 250) + 249));
                buffer.insert(1, (char) (dataCount % 250));
            } else {
                throw new IllegalStateException(StringHelpers.concatIntString(dataCount, "Message length not in valid ranges: "));
            }
        }
        for (int i = 0, c = buffer.length(); i < c; i++) {
            char ch = buffer.charAt(i);
            // 255-state randomisation of each codeword
            int pseudoRandom = ((149 * (ec.e.length() + 1)) % 255) + 1;
            int tempVariable = ch + pseudoRandom;
            ch = (char) (tempVariable <= 255 ? tempVariable : tempVariable - 256);
            ec.d(ch);
        }
    }

    @Override
    public boolean apply(Object input) {
        return false;
    }

    @Override
    public void onError(HttpConnection httpConnection, Exception ex) {
    }

    @Override
    public void onError(Exception exception) {
    }


    @Override
    public ExecutorService zaa(int threadCount, int priority) {
        // threadCount and priority are not used, so this always asks for four threads from the
        // default factory.
        return zab(4, Executors.defaultThreadFactory(), 2);
    }

    @Override
    public ExecutorService zab(int parallel, ThreadFactory factory, int priority) {
        ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(
                parallel,
                parallel,
                60L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                factory
        );
        // Core and maximum sizes match and the queue is unbounded, so this lets even core threads
        // exit after 60 idle seconds.
        poolExecutor.allowCoreThreadTimeOut(true);
        return Executors.unconfigurableExecutorService(poolExecutor);
    }

    @Override
    public ExecutorService zac(ThreadFactory threadFactory, int priority) {
        return zab(1, threadFactory, 1);
    }

}
