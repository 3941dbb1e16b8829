// Stand-in for the weather API that the app names (https://api.weatherapi.com/), which cannot be
// reached here. A small HTTPS server for v1/current.json and v1/forecast.json that answers in the
// API's JSON shape from a data file of per-city observations; the JVM's https.proxyHost and
// https.proxyPort point the app's unchanged URL at it through a CONNECT tunnel, and its
// certificate for api.weatherapi.com, made once per JVM with the JDK's keytool, is the JVM's
// javax.net.ssl.trustStore. Plain HTTP (http.proxyHost, for the icons) gets the same answers.
//
// Data file: {"<city>": {"region": "...", "current": {temp_c, feelslike_c, condition: {text, icon,
// code}, wind_kph, wind_degree, wind_dir, pressure_mb, humidity, cloud, vis_km}, "days": [{maxtemp_c,
// mintemp_c, condition, avghumidity, maxwind_kph, daily_chance_of_rain, sunrise, sunset,
// pressure_mb, cloud, wind_degree}, ...]}}. The first day is today.
package weatherapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves canned weather answers on loopback: the constructor loads the city data and binds three
 * listeners on free ports, start() runs them and sets this JVM's proxy properties, and stop()
 * shuts them down. An HTTPS call goes first to the tunnel socket, is joined to tlsServer, and both
 * servers pass every request to the same handle method.
 */
public class WeatherApiStandIn {
    /**
     * Parsed data file, keyed by city name as written in the file; it is only read after loading,
     * and copies are made before answers change it.
     */
    private final JsonObject cities;
    private final HttpServer server;
    private final HttpsServer tlsServer;
    private final ServerSocket tunnel;
    /** Weather requests answered so far, errors included. */
    public final AtomicInteger requests = new AtomicInteger();
    /** Of these, the requests that came over TLS. */
    public final AtomicInteger tlsRequests = new AtomicInteger();

    /**
     * Port 0 lets the system pick free ports, so start() has to read the real ones back.
     * sslContext() may run keytool here, so building this object can take a while and throws
     * IOException if keytool fails.
     */
    public WeatherApiStandIn(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile)) {
            cities = new Gson().fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        tlsServer.createContext("/", this::handle);
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    /** Starts the servers and points this JVM's HTTP and HTTPS proxies at them; returns the HTTP port. */
    public int start() {
        server.start();
        tlsServer.start();
        Thread accept = new Thread(this::acceptTunnels, "weatherapi-tunnel");
        accept.setDaemon(true);
        accept.start();
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", "127.0.0.1");
        // HTTPS goes to the tunnel port rather than to tlsServer, because a proxied HTTPS client
        // first sends CONNECT, which only acceptTunnels understands.
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        return port;
    }

    public void stop() {
        server.stop(0);
        tlsServer.stop(0);
        try {
            // Closing the tunnel makes the blocked accept() throw, which ends the acceptTunnels
            // loop.
            tunnel.close();
        } catch (IOException ignored) {
        }
    }

    /** The key and certificate for api.weatherapi.com, kept in the JVM's trust store file. */
    private static SSLContext sslContext() throws IOException {
        // The same password opens both the key store and the key inside it, so a trust store that
        // was already set must use this password for both.
        String password = "weatherapi";
        try {
            String store = System.getProperty("javax.net.ssl.trustStore");
            // A second instance in the same JVM finds the property set by the first and loads that
            // file, so keytool runs at most once per JVM.
            if (store == null) {
                Path dir = Files.createTempDirectory("weatherapi");
                Path file = dir.resolve("api.weatherapi.com.p12");
                dir.toFile().deleteOnExit();
                file.toFile().deleteOnExit();
                // A 30-day RSA key pair for the API's host name, with a matching SAN entry, since
                // hostname checks compare against the SAN.
                Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-alias", "api.weatherapi.com", "-keyalg", "RSA", "-validity", "30",
                        "-dname", "CN=api.weatherapi.com", "-ext", "SAN=dns:api.weatherapi.com",
                        "-storetype", "PKCS12", "-keystore", file.toString(), "-storepass", password)
                        .inheritIO().start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
                store = file.toString();
                // Pointing the trust store at the same file lets the app's default TLS setup
                // accept this self-made certificate.
                System.setProperty("javax.net.ssl.trustStore", store);
                System.setProperty("javax.net.ssl.trustStorePassword", password);
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Paths.get(store))) {
                keys.load(in, password.toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            // The null trust managers and random source leave the defaults in place; the server
            // needs only its key managers.
            context.init(keyManagers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** Answers each proxy CONNECT and joins the connection to the HTTPS server. */
    private void acceptTunnels() {
        // Connections are taken one at a time: a slow client holds up the next accept until its
        // CONNECT head has been read.
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                InputStream in = client.getInputStream();
                // The CONNECT request's head ends with an empty line.
                int previous = 0;
                // previous holds the last character other than CR, so CRLF CRLF and LF LF both end
                // the loop. For "Host: x\r\n\r\n", the first LF sets previous to LF, the CR is
                // skipped, and the next LF stops the loop. End of stream also stops it.
                for (int c = in.read(); c != -1 && !(c == '\n' && previous == '\n'); c = in.read()) {
                    if (c != '\r') {
                        previous = c;
                    }
                }
                // After this reply the client starts its TLS handshake over the same socket, and
                // the bytes go through untouched to tlsServer.
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                Socket target = new Socket(InetAddress.getLoopbackAddress(), tlsServer.getAddress().getPort());
                // Two pipes carry each direction. Each one closes both sockets when its own copy
                // ends, so the other direction stops too.
                pipe(client, target);
                pipe(target, client);
            } catch (IOException closed) {
                // stop() closed the tunnel.
            }
        }
    }

    private static void pipe(Socket from, Socket to) {
        Thread thread = new Thread(() -> {
            try (Socket in = from; Socket out = to) {
                in.getInputStream().transferTo(out.getOutputStream());
            } catch (IOException ignored) {
            }
        }, "weatherapi-pipe");
        thread.setDaemon(true);
        thread.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // Unknown paths are answered before the counters, so 404s are left out of requests.
        if (!path.equals("/v1/current.json") && !path.equals("/v1/forecast.json")) {
            send(exchange, 404, error(1005, "API request url is invalid."));
            return;
        }
        requests.incrementAndGet();
        // Requests that came through the tunnel reach tlsServer and so arrive as HttpsExchange.
        if (exchange instanceof HttpsExchange) {
            tlsRequests.incrementAndGet();
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String key = query.get("key");
        String q = query.get("q");
        // The key is only checked for being present, never compared to a value. The key check
        // comes before q, so a request missing both gets 1002.
        if (key == null || key.isEmpty()) {
            send(exchange, 401, error(1002, "API key is invalid or not provided."));
        } else if (q == null || q.isEmpty()) {
            send(exchange, 400, error(1003, "Parameter q is missing."));
        } else {
            String name = find(q);
            if (name == null) {
                send(exchange, 400, error(1006, "No matching location found."));
            } else if (path.equals("/v1/current.json")) {
                send(exchange, 200, current(name));
            } else {
                // days defaults to 1, and forecast() caps it at the number of days in the data
                // file.
                send(exchange, 200, forecast(name, Integer.parseInt(query.getOrDefault("days", "1"))));
            }
        }
    }

    /**
     * Case-insensitive match after trimming q, returning the name as written in the file. For
     * example " lahore " finds "Lahore".
     */
    private String find(String q) {
        for (String name : cities.keySet()) {
            if (name.equalsIgnoreCase(q.trim())) {
                return name;
            }
        }
        return null;
    }

    private JsonObject current(String name) {
        JsonObject city = cities.getAsJsonObject(name);
        JsonObject location = new JsonObject();
        location.addProperty("name", name);
        location.addProperty("region", city.get("region").getAsString());
        // The country is the same fixed value for every city.
        location.addProperty("country", "Pakistan");
        // The copy keeps the added _f and vis_miles fields out of the loaded data, so repeated
        // requests don't build on each other.
        JsonObject current = city.getAsJsonObject("current").deepCopy();
        current.addProperty("temp_f", fahrenheit(current.get("temp_c").getAsDouble()));
        current.addProperty("feelslike_f", fahrenheit(current.get("feelslike_c").getAsDouble()));
        // Whole miles: 10 km / 1.609344 = 6.21, which rounds to 6.
        current.addProperty("vis_miles", Math.round(current.get("vis_km").getAsDouble() / 1.609344));
        JsonObject answer = new JsonObject();
        answer.add("location", location);
        answer.add("current", current);
        return answer;
    }

    private JsonObject forecast(String name, int days) {
        JsonArray data = cities.getAsJsonObject(name).getAsJsonArray("days");
        JsonArray forecastday = new JsonArray();
        // A days value of 0 or less gives an empty forecastday array; day i is dated i days after
        // today's local date.
        for (int i = 0; i < Math.min(days, data.size()); i++) {
            JsonObject given = data.get(i).getAsJsonObject();
            String date = LocalDate.now().plusDays(i).toString();
            JsonObject day = given.deepCopy();
            JsonObject astro = new JsonObject();
            for (String key : new String[]{"sunrise", "sunset"}) {
                astro.add(key, day.remove(key));
            }
            // These three fields are taken out of the day copy, but each hour below reads them
            // from given, which still has them.
            for (String key : new String[]{"pressure_mb", "cloud", "wind_degree"}) {
                day.remove(key);
            }
            double max = given.get("maxtemp_c").getAsDouble();
            double min = given.get("mintemp_c").getAsDouble();
            day.addProperty("maxtemp_f", fahrenheit(max));
            day.addProperty("mintemp_f", fahrenheit(min));
            JsonArray hours = new JsonArray();
            for (int h = 0; h < 24; h++) {
                // Coolest until 05:00, warmest at 15:00.
                double c = min + (max - min) * Math.max(0, 1 - Math.abs(h - 15) / 10.0);
                JsonObject hour = new JsonObject();
                hour.addProperty("time", String.format("%s %02d:00", date, h));
                // Rounded to one decimal, as fahrenheit() does.
                hour.addProperty("temp_c", Math.round(c * 10) / 10.0);
                hour.addProperty("temp_f", fahrenheit(c));
                hour.add("condition", given.get("condition"));
                for (String key : new String[]{"pressure_mb", "cloud", "wind_degree"}) {
                    hour.add(key, given.get(key));
                }
                hours.add(hour);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("date", date);
            entry.add("day", day);
            entry.add("astro", astro);
            entry.add("hour", hours);
            forecastday.add(entry);
        }
        JsonObject forecast = new JsonObject();
        forecast.add("forecastday", forecastday);
        // The answer is built on current(), so a forecast answer also carries location and
        // current.
        JsonObject answer = current(name);
        answer.add("forecast", forecast);
        return answer;
    }

    private static double fahrenheit(double celsius) {
        // Rounded to one decimal: 21.3 °C gives 70.34, which becomes 70.3.
        return Math.round((celsius * 9 / 5 + 32) * 10) / 10.0;
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                // The limit of 2 keeps any later '=' in the value. A pair with no '=' maps to an
                // empty string, and a repeated key keeps its last value.
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // The length is known ahead of time and always above zero, since the JSON is at least
        // "{}", so the reply is sent with a fixed length.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
