package app.barcode2;

import com.google.android.gms.internal.ads_identifier.zzh;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;

import org.apache.hc.core5.http.ExceptionListener;
import org.apache.hc.core5.http.HttpConnection;

import w5.b_2;
import w5.c;

public class C40ModeEncoder implements ExceptionListener, zzh, b_2 {
    // Packs three values into two codewords
    public static void encodeTriplet(c ec, StringBuilder buffer) {
        int cValue_0 = 1600 * buffer.charAt(0) + (40 * buffer.charAt(1)) + buffer.charAt(2) + 1;
        char cChar_0 = (char) (cValue_0 / 256);
        char cChar_1 = (char) (cValue_0 % 256);
        String cStr_0 = new String(new char[]{cChar_0, cChar_1});
        ec.e.append(cStr_0);
        buffer.delete(0, 3);
    }

    @Override
    public void a(c ec) {
        StringBuilder buffer = new StringBuilder();
        while (ec.b()) {
            char cChar = (char) ec.a();
            ec.f++;
            int valueT0 = encodeChar(buffer, cChar);
            int cValue_9 = (buffer.length() / 3) * 2;
            int cValue_10 = cValue_9 + ec.e.length();
            ec.c(cValue_10);
            int cValueT = ec.h.getDataCapacity() - cValue_10;
            if (ec.b()) {
                if ((buffer.length() % 3) == 0) {
                    int cValue_11 = HighLevelEncoder.h(ec.a, ec.f, getTripletLatch());
                    int cValue_12 = getTripletLatch();
                    if (cValue_11 != cValue_12) {
                        ec.g = 0;
                        break;
                    }
                }
            } else {
                StringBuilder cVoidString = new StringBuilder();
                if ((buffer.length() % 3) == 2) {
                    if (cValueT == 2) {
                        break;
                    }
                    int cValue_4 = buffer.length();
                    buffer.delete(cValue_4 - valueT0, cValue_4);
                    ec.f--;
                    valueT0 = encodeChar(cVoidString, ec.a());
                    ec.h = null;
                }
                while ((buffer.length() % 3) == 1 && (valueT0 > 3 || cValueT != 1)) {
                    int cValue_6 = buffer.length();
                    buffer.delete(cValue_6 - valueT0, cValue_6);
                    ec.f--;
                    valueT0 = encodeChar(cVoidString, ec.a());
                    ec.h = null;
                }
                break;
            }
        }
        flushBuffer(ec, buffer);
    }


    public int encodeChar(StringBuilder buffer, char ch) {
        if (ch == ' ') {
            buffer.append((char) 3);
            return 1;
        }
        if (ch >= '0' && ch <= '9') {
            buffer.append((char) (ch - 44));
            return 1;
        }
        if (ch >= 'A' && ch <= 'Z') {
            buffer.append((char) (ch - 51));
            return 1;
        }
        if (ch < ' ') {
            buffer.append((char) 0);
            buffer.append(ch);
            return 2;
        }
        if (ch <= '/') {
            buffer.append((char) 1);
            buffer.append((char) (ch - 33));
            return 2;
        }
        if (ch <= '@') {
            buffer.append((char) 1);
            buffer.append((char) (ch - 43));
            return 2;
        }
        if (ch <= '_') {
            buffer.append((char) 1);
            buffer.append((char) (ch - 69));
            return 2;
        }
        if (ch <= 127) {
            buffer.append((char) 2);
            buffer.append((char) (ch - 96));
            return 2;
        }
        // Upper shift, then the character without its high bit
        buffer.append("\u0001\u001e");
        return encodeChar(buffer, (char) (ch - 128)) + 2;
    }

    public int getTripletLatch() {
        return 1;
    }

    public void flushBuffer(c ec, StringBuilder buffer) {
        int cValue = (buffer.length() / 3) * 2;
        int cValueT = buffer.length() % 3;
        int cValue_0 = cValue + ec.e.length();
        ec.c(cValue_0);
        int cValueT0 = ec.h.getDataCapacity() - cValue_0;
        if (cValueT == 2) {
            buffer.append((char) 0);
            while (buffer.length() >= 3) {
                encodeTriplet(ec, buffer);
            }
            if (ec.b()) {
                ec.d((char) 254);
            }
        } else if (cValueT0 != 1 || cValueT != 1) {
            if (cValueT != 0) {
                throw new IllegalStateException("Unexpected case. Please report!");
            } else {
                while (buffer.length() >= 3) {
                    encodeTriplet(ec, buffer);
                }
                if (cValueT0 > 0 || ec.b()) {
                    ec.d((char) 254);
                }
            }
        } else {
            while (buffer.length() >= 3) {
                encodeTriplet(ec, buffer);
            }
            if (ec.b()) {
                ec.d((char) 254);
            }
            ec.f--;
        }
        ec.g = 0;
    }

    @Override
    public void onError(Exception exception) {
        exception.printStackTrace();
    }

    @Override
    public void onError(HttpConnection httpConnection, Exception e) {
        e.printStackTrace();
    }
}
