package weatherapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Stand-in for the weather station API (Constants.BASE_URL), which can't be reached here. It
 * serves on loopback: a GET with d=seznamPostaj is answered with the stations and readings of a
 * JSON data file in the API's format, read anew for every request; any other request, or a data
 * file that can't be read, gets an error status.
 *
 * Run: java -cp target/classes weatherapi.WeatherApiStandIn PORT DATA_FILE
 */
public class WeatherApiStandIn {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Weather API stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /**
     * Port 0 takes any free port; getAddress().getPort() tells which.
     */
    public static HttpServer start(int port, final Path dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, dataFile));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path dataFile) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        int status = 400;
        byte[] body = "Bad request".getBytes("UTF-8");
        if ("GET".equals(exchange.getRequestMethod()) && query != null
                && Arrays.asList(query.split("&")).contains("d=seznamPostaj")) {
            try {
                body = Files.readAllBytes(dataFile);
                status = 200;
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            } catch (IOException e) {
                status = 500;
                body = ("Data file can't be read: " + e.getMessage()).getBytes("UTF-8");
            }
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
