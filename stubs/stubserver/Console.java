/*
 * Part of the stand-in of the app's REST server (see ApiServer): what an operator console would
 * set, read from console.json: banners per carouselfigureType, hot words per category, the latest
 * app version (and the text of its package), static pages, the share page URL and how identity
 * certification is decided. The file is
 * the system property stubserver.console (a path) if set, else the class-path resource
 * /stubserver/console.json, else stubs/stubserver/console.json under the working directory.
 * Also draws the small PNG images that the console's image URLs and the default avatar point at.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

final class Console {

    final JsonObject root;
    final String source;

    private Console(JsonObject root, String source) {
        this.root = root;
        this.source = source;
    }

    static Console load() {
        String path = System.getProperty("stubserver.console");
        try {
            if (path != null && !path.isEmpty()) {
                return read(new FileInputStream(path), path);
            }
            InputStream res = Console.class.getResourceAsStream("/stubserver/console.json");
            if (res != null) {
                return read(res, "classpath:/stubserver/console.json");
            }
            File local = new File("stubs/stubserver/console.json");
            if (local.isFile()) {
                return read(new FileInputStream(local), local.getPath());
            }
        } catch (IOException e) {
            throw new IllegalStateException("console.json can't be read: " + e.getMessage(), e);
        }
        System.err.println("stubserver: no console.json found, the console settings are empty");
        return new Console(new JsonObject(), "(none)");
    }

    private static Console read(InputStream in, String source) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject root = new Gson().fromJson(reader, JsonObject.class);
            return new Console(root == null ? new JsonObject() : root, source);
        }
    }

    /** The banners of one type (0 home, 1 masters) as {file, fileUrl} objects, URLs as written. */
    JsonArray banners(String type) {
        JsonObject all = obj("banners");
        JsonElement list = all.get(type);
        return list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
    }

    List<String> hotWords(String category) {
        List<String> words = new ArrayList<>();
        JsonElement list = obj("hotWords").get(category == null ? "0" : category);
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                words.add(e.getAsString());
            }
        }
        return words;
    }

    JsonObject version() {
        return obj("version");
    }

    /** The static page of a file type, or null. */
    JsonObject page(String filetype) {
        JsonElement p = obj("staticPages").get(filetype);
        return p != null && p.isJsonObject() ? p.getAsJsonObject() : null;
    }

    String text(String key, String fallback) {
        JsonElement e = root.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : fallback;
    }

    private JsonObject obj(String key) {
        JsonElement e = root.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /**
     * A small PNG for an image name: filled with the colour that console.json's imageColors gives
     * the name ("#RRGGBB"), else one derived from the name, with a darker frame.
     */
    byte[] png(String name) {
        Color fill;
        JsonElement c = obj("imageColors").get(name);
        if (c != null && c.isJsonPrimitive()) {
            fill = Color.decode(c.getAsString());
        } else {
            float hue = (name.hashCode() & 0xffff) / 65535f;
            fill = Color.getHSBColor(hue, 0.45f, 0.95f);
        }
        int w = 96;
        int h = name.startsWith("banner") ? 48 : 96;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int frame = fill.darker().getRGB();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean edge = x < 3 || y < 3 || x >= w - 3 || y >= h - 3;
                img.setRGB(x, y, edge ? frame : fill.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
