package com.renravo.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the servers the app calls (the account server accounts.example and, through the
 * same setting, the other hosts its code names), which can't be had here: a small HTTP server on
 * 127.0.0.1 and a port of its own, answering from its own stored data. The first get() starts it
 * and sets the system property renravo.server that BuildConfig reads; reset() forgets all data,
 * so that each start of the app meets a server of its own. Each area of the app's calls is a
 * class of this package that registers its routes and its store here.
 */
public class StandInServer {

    public interface Route {
        Response answer(Request request) throws IOException;
    }

    private static StandInServer sInstance;

    private final HttpServer mHttp;
    private final Map<String, Route> mRoutes = new HashMap<>();
    private final List<Runnable> mResets = new ArrayList<>();
    private final Gson mGson = new Gson();

    private StandInServer() throws IOException {
        mHttp = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mHttp.createContext("/", this::exchange);
        mHttp.start();
        Accounts.install(this);
        Playlists.install(this);
        DeviceRegistration.install(this);
        EmailPictures.install(this);
        Firmware.install(this);
        StaticMaps.install(this);
    }

    public static synchronized StandInServer get() {
        if (sInstance == null) {
            try {
                sInstance = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("renravo.server", sInstance.url());
        }
        return sInstance;
    }

    public String url() {
        return "http://127.0.0.1:" + mHttp.getAddress().getPort();
    }

    /** Answers method and path (e.g. "POST /Token") with route. */
    public void route(String methodAndPath, Route route) {
        mRoutes.put(methodAndPath, route);
    }

    /** Registers what reset() does for an area's store. */
    public void onReset(Runnable reset) {
        mResets.add(reset);
    }

    public synchronized void reset() {
        for (Runnable reset : mResets) {
            reset.run();
        }
    }

    public Gson gson() {
        return mGson;
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange, this);
        Route route = mRoutes.get(request.method + " " + request.path);
        Response response;
        try {
            synchronized (this) {
                response = route == null ? Response.text(404, "no such path") : route.answer(request);
            }
        } catch (RuntimeException e) {
            response = Response.text(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", response.type);
        exchange.sendResponseHeaders(response.code, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    /** What the app sent. */
    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final byte[] body;
        private final HttpExchange mExchange;
        private final StandInServer mServer;

        Request(HttpExchange exchange, StandInServer server) throws IOException {
            mExchange = exchange;
            mServer = server;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = exchange.getRequestURI().getRawQuery();
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                body = out.toByteArray();
            }
        }

        public String header(String name) {
            return mExchange.getRequestHeaders().getFirst(name);
        }

        /** The bearer token of the Authorization header, or null. */
        public String bearer() {
            String auth = header("Authorization");
            return auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        }

        /** A field of a form-encoded body, or of the query. */
        public String form(String name) {
            for (String source : new String[] {new String(body, StandardCharsets.UTF_8), query}) {
                if (source == null) {
                    continue;
                }
                for (String pair : source.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                        return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    }
                }
            }
            return null;
        }

        public JsonObject json() {
            return mServer.gson().fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    /** What the server answers. */
    public static class Response {
        public final int code;
        public final String type;
        public final byte[] body;

        public Response(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        public static Response json(int code, Object body) {
            return new Response(code, "application/json; charset=utf-8",
                    get().gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        public static Response text(int code, String text) {
            return new Response(code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
