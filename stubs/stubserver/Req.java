/*
 * Part of the stand-in of the app's REST server (see ApiServer): one request as the handlers read
 * it. The query string, a form-urlencoded body, the text parts of a multipart body and the fields
 * of a JSON object body all land in one field map; the file parts of a multipart body (Retrofit
 * @PartMap keys such as files";filename= "x.jpg) are kept with their field name, file name and
 * bytes; a JSON body is also kept whole (for a JSON array).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {

    /** One file part of a multipart body. */
    static final class Part {
        String field;
        String filename;
        String contentType;
        byte[] bytes;
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name\\s*=\\s*\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename\\s*=\\s*(?:\"([^\"]*)\"|([^;\\s]+))");

    final String method;
    final String path;
    final String baseUrl;
    final Map<String, String> params = new LinkedHashMap<>();
    final List<Part> files = new ArrayList<>();
    JsonElement json;

    private Req(String method, String path, String baseUrl) {
        this.method = method;
        this.path = path;
        this.baseUrl = baseUrl;
    }

    static Req read(HttpExchange ex, String path, String baseUrl) throws IOException {
        Req r = new Req(ex.getRequestMethod(), path, baseUrl);
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            r.readForm(query);
        }
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) {
            return r;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
        String text = lower.startsWith("multipart/") ? null : new String(body, StandardCharsets.UTF_8);
        if (lower.startsWith("multipart/")) {
            r.readMultipart(body, boundary(type));
        } else if (lower.contains("json") || text.trim().startsWith("[") || text.trim().startsWith("{")) {
            r.json = new Gson().fromJson(text, JsonElement.class);
            if (r.json != null && r.json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : ((JsonObject) r.json).entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        r.params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        } else {
            r.readForm(text);
        }
        return r;
    }

    // ---- reading the fields ----

    /** The field's value, or null when it was not sent. */
    String str(String key) {
        return params.get(key);
    }

    String str(String key, String fallback) {
        String v = params.get(key);
        return v == null ? fallback : v;
    }

    /** The first of the keys that was sent with a non-empty value. */
    String any(String... keys) {
        for (String k : keys) {
            String v = params.get(k);
            if (v != null && !v.trim().isEmpty()) {
                return v.trim();
            }
        }
        return null;
    }

    boolean empty(String key) {
        String v = params.get(key);
        return v == null || v.trim().isEmpty();
    }

    /** A required field: refuses with the message when it is missing or blank. */
    String need(String key, String refusal) {
        if (empty(key)) {
            throw new ApiServer.Refusal(refusal);
        }
        return params.get(key).trim();
    }

    int num(String key, int fallback) {
        return toInt(params.get(key), fallback);
    }

    static int toInt(String v, int fallback) {
        if (v == null || v.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e2) {
                return fallback;
            }
        }
    }

    int pageIndex() {
        return Math.max(1, num("pageIndex", 1));
    }

    /** Most lists send pageSize; the dynamic list sends pagesize. */
    int pageSize() {
        int size = num("pageSize", num("pagesize", 10));
        return size <= 0 ? 10 : size;
    }

    /** An absolute URL on this server for a stored path (uploads, images); http URLs pass. */
    String abs(String stored) {
        if (stored == null || stored.isEmpty() || stored.startsWith("http://") || stored.startsWith("https://")) {
            return stored == null ? "" : stored;
        }
        return baseUrl + (stored.startsWith("/") ? stored.substring(1) : stored);
    }

    // ---- parsing ----

    private void readForm(String text) throws UnsupportedEncodingException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(k, v);
        }
    }

    private static String boundary(String contentType) {
        for (String piece : contentType.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                return b.startsWith("\"") && b.endsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        throw new ApiServer.Refusal("multipart 请求缺少 boundary");
    }

    private void readMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipLineEnd(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end - 2 >= start && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end - 1 >= start && body[end - 1] == '\n') {
                end -= 1;
            }
            readPart(body, start, end);
            pos = next;
        }
    }

    private void readPart(byte[] body, int start, int end) {
        int sep = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int sepLen = 4;
        if (sep < 0 || sep > end) {
            sep = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            sepLen = 2;
        }
        if (sep < 0 || sep > end) {
            return;
        }
        String disposition = "";
        String type = null;
        for (String line : new String(body, start, sep - start, StandardCharsets.UTF_8).split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String name = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            if (name.equals("content-disposition")) {
                disposition = line.substring(colon + 1).trim();
            } else if (name.equals("content-type")) {
                type = line.substring(colon + 1).trim();
            }
        }
        byte[] content = Arrays.copyOfRange(body, sep + sepLen, Math.max(sep + sepLen, end));
        Matcher n = NAME.matcher(disposition);
        String field = n.find() ? n.group(1) : "";
        Matcher f = FILENAME.matcher(disposition);
        if (f.find()) {
            Part part = new Part();
            part.field = field;
            part.filename = f.group(1) != null ? f.group(1).trim() : f.group(2).trim();
            part.contentType = type;
            part.bytes = content;
            files.add(part);
        } else {
            params.put(field, new String(content, StandardCharsets.UTF_8));
        }
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') {
            i++;
        }
        if (i < b.length && b[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
