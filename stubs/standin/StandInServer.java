/*
 * Stand-in for the servers that the app talks to and that can't be had here: the news server,
 * the upload server and the public-IP page. It speaks the protocol that NewsFragment,
 * SendingService and Util speak, on the JDK's HTTP server, and prints a line for each request.
 *
 * Start: mvn -q compile exec:java -Dexec.mainClass=standin.StandInServer -Dexec.arguments=PORT,UPLOAD_DIR[,NEWS_FILE]
 */
package standin;

import com.edw.LiteCrypt;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.zip.CRC32;

public class StandInServer {
    static final int PAGE_SIZE = 5;
    // fields of Formulir.getFormatDataBaru
    static final int FORM_FIELDS = 29;

    private final File uploadDir;
    private final JsonArray news;
    private final Random random = new Random();
    // chunks by form id and file type, in part order
    private final Map<String, TreeMap<Integer, String>> chunks = new HashMap<>();

    StandInServer(File uploadDir, File newsFile) throws IOException {
        this.uploadDir = uploadDir;
        try (Reader reader = new FileReader(newsFile, StandardCharsets.UTF_8)) {
            news = new Gson().fromJson(reader, JsonArray.class);
        }
    }

    public static HttpServer start(int port, File uploadDir, File newsFile) throws IOException {
        final StandInServer standIn = new StandInServer(uploadDir, newsFile);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", standIn::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]),
                new File(args.length > 2 ? args[2] : "stubs/standin/news.json"));
        System.out.println("stand-in server on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(body));
        int status = 200;
        String answer;
        String log;
        try {
            if (path.equals("/mobileappsdev/ambilberitaperhal.php")) {
                answer = newsPage(Integer.parseInt(params.get("hal")));
                log = "hal=" + params.get("hal");
            } else if (path.equals("/MobileApps/GetTeks01.php")) {
                String text = decrypt(params.get("REG"));
                log = text;
                answer = encrypt(text(text));
            } else if (path.equals("/MobileApps/GetFile01.php")) {
                String text = decrypt(params.get("FAS"));
                String reply = file(text);
                log = text.substring(0, Math.min(text.length(), 160)) + " -> " + reply;
                answer = encrypt(reply);
            } else if (path.equals("/")) {
                answer = "<div id=\"yourip\"><h1><span>" + exchange.getRemoteAddress().getAddress().getHostAddress()
                        + "</span></h1></div>";
                log = "public IP";
            } else {
                status = 404;
                answer = "not found";
                log = answer;
            }
        } catch (RuntimeException e) {
            answer = encrypt("ERROR " + e);
            log = answer;
        }
        System.out.println(exchange.getRequestMethod() + " " + path + " " + log);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String newsPage(int hal) {
        JsonArray berita = new JsonArray();
        for (int i = (hal - 1) * PAGE_SIZE; i >= 0 && i < Math.min(hal * PAGE_SIZE, news.size()); i++) {
            berita.add(news.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("status", "OK");
        page.addProperty("jumlahberita", berita.size());
        page.addProperty("totalberita", news.size());
        page.addProperty("jumlahhalaman", (news.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        page.add("berita", berita);
        return page.toString();
    }

    // "01~TDC01~" and the form's fields, kept as UPLOAD_DIR/<form id>.txt
    private String text(String text) {
        String[] fields = text.split("~", -1);
        if (fields.length != FORM_FIELDS + 2 || !fields[0].equals("01") || !fields[1].equals("TDC01")) {
            return "ERROR";
        }
        return write(fields[2] + ".txt", text.getBytes(StandardCharsets.UTF_8)) ? "OK" : "ERROR";
    }

    private String file(String text) {
        String[] fields = text.split("~", 13);
        if (fields.length == 13 && fields[1].equals("IMC01")) {
            // version~IMC01~id~imei~datetime~nik~filename~filetipe~chunkname~length~crc~NNN_of_NNN~stream
            String stream = fields[12];
            if (stream.length() != Integer.parseInt(fields[9]) || crc(stream.getBytes(StandardCharsets.US_ASCII)) != Long.parseLong(fields[10], 16)) {
                return "ERROR chunk";
            }
            int part = Integer.parseInt(fields[11].substring(0, fields[11].indexOf("_of_")));
            chunks.computeIfAbsent(fields[2] + "~" + fields[7], k -> new TreeMap<>()).put(part, stream);
            return "IMC01=" + stream.length() + "~NOC=" + fields[11] + "~CRC=" + fields[10];
        }
        if (fields.length == 11 && fields[1].equals("FIN01")) {
            // version~FIN01~id~imei~datetime~nik~filename~filetipe~size~crc~chunks
            TreeMap<Integer, String> parts = chunks.remove(fields[2] + "~" + fields[7]);
            int total = Integer.parseInt(fields[10]);
            if (parts == null || parts.size() != total || parts.lastKey() != total) {
                return "ERROR chunks";
            }
            byte[] data = Base64.getDecoder().decode(String.join("", parts.values()));
            if (data.length != Long.parseLong(fields[8]) || crc(data) != Long.parseLong(fields[9], 16)) {
                return "ERROR file";
            }
            return write(fields[2] + "_" + fields[6], data) ? "noted" : "ERROR write";
        }
        return "ERROR request";
    }

    private boolean write(String name, byte[] data) {
        uploadDir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(uploadDir, name))) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static long crc(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    // as Util.encrypt: eight digits of seed, then the scrambled text
    private String encrypt(String text) {
        String seed = String.format("%08d", random.nextInt(100000000));
        return seed + LiteCrypt.b64crypt(text, Integer.parseInt(seed));
    }

    private static String decrypt(String text) {
        return LiteCrypt.cryptb64(text.substring(8), Integer.parseInt(text.substring(0, 8)));
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
