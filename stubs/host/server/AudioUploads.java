package host.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's audio hosts. https://www.uploads.example/Audio/input.php takes a
 * multipart upload (part "file") and keeps it in the folder as "<id>_<name>";
 * http://api.example/Audio/input.php lists the uploads as {"data":[{"file":url,"id":id}]}, oldest
 * first, where url serves the file back from https://www.uploads.example/Audio/files/.
 */
public final class AudioUploads {
    public static final String FILES_URL = "https://www.uploads.example/Audio/files/";

    public static void register(HostServer server, File folder) {
        folder.mkdirs();
        server.route("www.uploads.example", "/Audio/input.php", exchange -> upload(exchange, folder));
        server.route("www.uploads.example", "/Audio/files/", HostServer.files(folder, "/Audio/files/"));
        server.route("api.example", "/Audio/input.php", exchange -> list(exchange, folder));
    }

    private static void upload(HttpExchange exchange, File folder) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        byte[] body = readAll(exchange.getRequestBody());
        if (!boundary.find()) {
            HostServer.send(exchange, 400, "text/plain", "multipart/form-data expected".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        // Parts lie between delimiters; each is headers, an empty line, then its bytes.
        int at = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (at >= 0) {
            int headersStart = at + delimiter.length - 2 + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, Math.max(headersEnd, 0));
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Matcher file = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                String[] names = folder.list();
                int id = names == null ? 1 : names.length + 1;
                String name = id + "_" + file.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                    out.write(body, headersEnd + 4, next - headersEnd - 4);
                }
                HostServer.send(exchange, 200, "application/json",
                        ("{\"status\":\"ok\",\"id\":\"" + id + "\"}").getBytes(StandardCharsets.UTF_8));
                return;
            }
            at = next + 2;
        }
        HostServer.send(exchange, 400, "text/plain", "no part named file".getBytes(StandardCharsets.UTF_8));
    }

    private static void list(HttpExchange exchange, File folder) throws IOException {
        readAll(exchange.getRequestBody());
        String[] names = folder.list();
        names = names == null ? new String[0] : names;
        Arrays.sort(names, (a, b) -> Integer.parseInt(a.split("_")[0]) - Integer.parseInt(b.split("_")[0]));
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (String name : names) {
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                    .append("{\"file\":\"").append(FILES_URL).append(name)
                    .append("\",\"id\":\"").append(name.split("_")[0]).append("\"}");
        }
        HostServer.send(exchange, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[65536];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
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
