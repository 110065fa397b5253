/* Backend stand-in: one HTTP request as the app sent it. */
package backend;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Holds one parsed HTTP request; the target, headers and body must be set before parse runs. parse
 * fills in the host, the path and the query parameters, then either the form fields or the
 * multipart parts. The host comes from an absolute target, else from the tunnel host, else from
 * the Host header with any port removed. Multipart parts with a filename go to files and the
 * others to form, and param prefers form fields over query parameters. header looks names up in
 * lower case, so headers must be stored with lower-case keys.
 */
public final class Request {

    public String method;
    /** The request target as written on the request line. */
    public String target;
    public String host;
    public String path;
    public String rawQuery;
    public boolean keepAlive;
    public byte[] body = new byte[0];
    public final Map<String, String> headers = new HashMap<>();
    /** Query parameters, then form fields (both URL-decoded). */
    public final Map<String, String> query = new LinkedHashMap<>();
    public final Map<String, String> form = new LinkedHashMap<>();
    /** Multipart file parts by field name. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();

    public String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    /** A form field, else a query parameter, else null. */
    public String param(String name) {
        String v = form.get(name);
        return v != null ? v : query.get(name);
    }

    /** True when the host and the path are these (the path may be a prefix ending in '/'). */
    public boolean is(String host, String path) {
        return host.equals(this.host) && (path.endsWith("/") ? this.path.startsWith(path) : path.equals(this.path));
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    void parse(String tunnelHost) {
        String t = target;
        if (t.startsWith("http://") || t.startsWith("https://")) {
            URI uri = URI.create(t.replace(" ", "%20").replace("|", "%7C"));
            host = uri.getHost();
            path = uri.getRawPath();
            rawQuery = uri.getRawQuery();
        } else {
            host = tunnelHost != null ? tunnelHost : header("host");
            if (host != null && host.contains(":")) {
                host = host.substring(0, host.indexOf(':'));
            }
            int q = t.indexOf('?');
            path = q < 0 ? t : t.substring(0, q);
            rawQuery = q < 0 ? null : t.substring(q + 1);
        }
        if (path == null || path.isEmpty()) {
            path = "/";
        }
        decodePairs(rawQuery, query);
        String type = header("content-type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0 && (type == null || type.contains("x-www-form-urlencoded"))) {
            decodePairs(bodyText(), form);
        }
    }

    static void decodePairs(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                into.put(k, v);
            }
        }
    }

    private void parseMultipart(String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headerEnd);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String partHeaders = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headerEnd + 4, Math.max(0, next - 2 - headerEnd - 4));
            String name = attr(partHeaders, "name");
            String filename = attr(partHeaders, "filename");
            if (name != null) {
                if (filename != null) {
                    files.put(name, content.toByteArray());
                } else {
                    form.put(name, new String(content.toByteArray(), StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        String marker = " " + key + "=\"";
        int i = headers.indexOf(marker);
        if (i < 0) {
            marker = ";" + key + "=\"";
            i = headers.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int s = i + marker.length();
        return headers.substring(s, headers.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
