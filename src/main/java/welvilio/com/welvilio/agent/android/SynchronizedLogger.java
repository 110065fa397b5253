/*
 * Logger2 that forwards each call to a delegate while holding this object's monitor, so log calls
 * and setDelegate never interleave. It also holds static helpers: a status-code mapper, gzip
 * stream and byte-array compression, a UTF-8 byte validator, an MD5 hex digest and a hex-to-long
 * parser. The helpers use no instance state.
 */
package welvilio.com.welvilio.agent.android;

import welvilio.bytes.ByteSequence;
import welvilio.logging.DefaultLogger;
import welvilio.logging.Logger2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class SynchronizedLogger implements Logger2 {
    private Logger2 delegate = new DefaultLogger();

    /**
     * Codes 102, 103, 104, 110, 111 and 113 map to 612 to 617 in that order. Code 0, 700 to 704
     * and 751 to 765 map to themselves. Any other code returns the statusCode argument unchanged;
     * for example, mapStatusCode(5, 42) returns 42.
     */
    public static int mapStatusCode(int code, int statusCode) {
        switch (code) {
            case 0:
                statusCode = 0;
                break;
            case 102:
                statusCode = 612;
                break;
            case 103:
                statusCode = 613;
                break;
            case 104:
                statusCode = 614;
                break;
            case 110:
                statusCode = 615;
                break;
            case 111:
                statusCode = 616;
                break;
            case 113:
                statusCode = 617;
                break;
            case 700:
                statusCode = 700;
                break;
            case 701:
                statusCode = 701;
                break;
            case 702:
                statusCode = 702;
                break;
            case 703:
                statusCode = 703;
                break;
            case 704:
                statusCode = 704;
                break;
            case 751:
                statusCode = 751;
                break;
            case 752:
                statusCode = 752;
                break;
            case 753:
                statusCode = 753;
                break;
            case 754:
                statusCode = 754;
                break;
            case 755:
                statusCode = 755;
                break;
            case 756:
                statusCode = 756;
                break;
            case 757:
                statusCode = 757;
                break;
            case 758:
                statusCode = 758;
                break;
            case 759:
                statusCode = 759;
                break;
            case 760:
                statusCode = 760;
                break;
            case 761:
                statusCode = 761;
                break;
            case 762:
                statusCode = 762;
                break;
            case 763:
                statusCode = 763;
                break;
            case 764:
                statusCode = 764;
                break;
            case 765:
                statusCode = 765;
                break;
        }
        return statusCode;
    }

    /**
     * Copies the input in chunks of up to 1024 bytes until read returns -1. Closing the
     * GZIPOutputStream writes the gzip trailer and also closes out. The input stream is left open.
     */
    public static void compressStream(InputStream in, OutputStream out) throws IOException {
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        byte[] buffer = new byte[1024];
        while (true) {
            int offset = in.read(buffer, 0, 1024);
            if (offset != -1) {
                gzip.write(buffer, 0, offset);
            } else {
                gzip.flush();
                gzip.close();
                return;
            }
        }
    }

    /**
     * Walks the bytes one encoded character at a time. Lead bytes below 128 are single bytes. Lead
     * bytes must be 194 to 244, and every continuation byte must be 128 to 191. A sequence cut off
     * by the end of the data makes the result false. For example, 226,130,172 passes as a
     * three-byte sequence: the lead is above 223 and at most 239, and the second byte is not
     * restricted because the lead is neither 224 nor 237. An empty sequence returns true.
     */
    public static boolean isValidUtf8(ByteSequence utf8) {
        int size = utf8.size();
        int i = 0;
        while (i < size) {
            int next = i + 1;
            int first = utf8.byteAt(i) & 255;
            if (first < 128) {
                i = next;
                continue;
            }
            if (first < 194 || first > 244) {
                return false;
            }
            if (next >= size) {
                return false;
            }
            int pos = next + 1;
            int second = utf8.byteAt(next) & 255;
            if (second < 128 || second > 191) {
                return false;
            }
            // Leads above 223 need a third byte. Up to 239 the sequence is three bytes long; from
            // 240 to 244 it is four bytes long.
            if (first > 223) {
                if (pos >= size) {
                    return false;
                }
                i = pos + 1;
                int third = utf8.byteAt(pos) & 255;
                if (third < 128 || third > 191) {
                    return false;
                }
                if (first <= 239) {
                    // three-byte sequence: reject overlong forms and surrogates
                    if ((first == 224 && second < 160) || (first == 237 && second > 159)) {
                        return false;
                    }
                    continue;
                }
                if (i >= size) {
                    return false;
                }
                pos = i + 1;
                int fourth = utf8.byteAt(i) & 255;
                if (fourth < 128 || fourth > 191) {
                    return false;
                }
                // four-byte sequence: reject overlong forms and code points above U+10FFFF
                if ((first == 240 && second < 144) || (first == 244 && second > 143)) {
                    return false;
                }
            }
            i = pos;
        }
        return true;
    }

    /**
     * The whole input is held in memory. compressStream has already closed the output buffer, and
     * the later flush and close calls on byte-array streams have no effect.
     */
    public static byte[] compress(byte[] srcData) throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(srcData);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        compressStream(bais, baos);
        byte[] ret = baos.toByteArray();
        baos.flush();
        baos.close();
        bais.close();
        return ret;
    }

    /**
     * Inflates in chunks of up to 1024 bytes. Closing the gzip stream closes in, but out is left
     * open. Data that is not gzip makes the GZIPInputStream constructor throw IOException.
     */
    public static void decompressStream(InputStream in, OutputStream out) throws IOException {
        GZIPInputStream gzip = new GZIPInputStream(in);
        byte[] buffer = new byte[1024];
        while (true) {
            int offset = gzip.read(buffer, 0, 1024);
            if (offset != -1) {
                out.write(buffer, 0, offset);
            } else {
                gzip.close();
                return;
            }
        }
    }

    public static byte[] decompress(byte[] gzFile) throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(gzFile);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        decompressStream(bais, baos);
        byte[] ret = baos.toByteArray();
        baos.flush();
        baos.close();
        bais.close();
        return ret;
    }

    /**
     * Hex digits are lowercase, and bytes below 16 get a leading zero, so the result is always 32
     * characters. If UTF-8 or MD5 is unavailable, both exceptions are swallowed and the input
     * string comes back unchanged. A null input throws NullPointerException.
     */
    public static String md5(String paramString) {
        int i = 0;
        StringBuffer buf = null;
        try {
            MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
            localMessageDigest.update(paramString.getBytes("UTF-8"));
            byte[] shaByte = localMessageDigest.digest();
            buf = new StringBuffer();
            while (i < shaByte.length) {
                if (Integer.toHexString(shaByte[i] & 255).length() == 1) {
                    buf.append("0").append(Integer.toHexString(shaByte[i] & 255));
                } else {
                    buf.append(Integer.toHexString(shaByte[i] & 255));
                }
                i++;
            }
            paramString = buf.toString();
        } catch (IOException e) {
        } catch (NoSuchAlgorithmException e2) {
        }
        return paramString;
    }

    /**
     * Reads the string from its last character to its first and multiplies each digit by the next
     * power of 16. Letters a to f, in either case, are turned into the strings "10" to "15" before
     * parsing. For example, "1f" gives 15 times 1 plus 1 times 16, which is 31. Any other
     * non-digit makes Long.parseLong throw NumberFormatException. An empty string returns 0.
     */
    public static long hexToLong(String hex) {
        long result = 0;
        long indi = 1;
        String[] hexDig = new String[]{"a", "b", "c", "d", "e", "f"};
        int k = hex.length() - 1;
        while (true) {
            int k2 = k;
            if (k2 < 0) {
                return result;
            }
            String sub = hex.substring(k2, k2 + 1);
            for (int i = 0; i < hexDig.length; i++) {
                if (sub.equalsIgnoreCase(hexDig[i])) {
                    sub = "1" + String.valueOf(i);
                }
            }
            result += Long.parseLong(sub) * indi;
            indi <<= 4;
            k = k2 - 1;
        }
    }

    @Override
    public final void setLogLevel(int logLevel) {
        synchronized (this) {
            this.delegate.setLogLevel(logLevel);
        }
    }

    public final void setDelegate(Logger2 logger) {
        synchronized (this) {
            this.delegate = logger;
        }
    }

    @Override
    public final void logError(String message) {
        synchronized (this) {
            this.delegate.logError(message);
        }
    }

    @Override
    public final void logException(String tag, Throwable throwable) {
        synchronized (this) {
            this.delegate.logException(tag, throwable);
        }
    }

    @Override
    public final void logInfo(String message) {
        synchronized (this) {
            this.delegate.logInfo(message);
        }
    }

    @Override
    public final void logDebug(String message) {
        synchronized (this) {
            this.delegate.logDebug(message);
        }
    }

    @Override
    public final void logWarn(String message) {
        synchronized (this) {
            this.delegate.logWarn(message);
        }
    }
}
