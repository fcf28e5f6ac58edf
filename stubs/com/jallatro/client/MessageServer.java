/* Stand-in for the game's message server: listens on 127.0.0.1 and prints each message MessageManager posts. */
package com.jallatro.client;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Listens on loopback only, prints each request body's URL-decoded values with their keys dropped,
 * and answers 200 with an empty body; main defaults to port 8086.
 */
public class MessageServer {
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
                List<String> fields = new ArrayList<String>();
                for (String field : (body.hasNext() ? body.next() : "").split("&"))
                    fields.add(URLDecoder.decode(field.substring(field.indexOf('=') + 1), "UTF-8"));
                System.out.println("message " + fields);
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8086).getAddress().getPort();
        System.out.println("message server on http://127.0.0.1:" + port + "/");
    }
}
