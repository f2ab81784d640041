package com.renravo.standin;

import com.google.gson.JsonObject;
import com.renravo.standin.StandInServer.Request;
import com.renravo.standin.StandInServer.Response;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the account server's picture mail (accounts.example /api/Action/SendEmailPictures):
 * a multipart form with the parts Email, Subject, Message (the app's converter sends each as a
 * JSON string) and one "files" part per picture. Instead of mailing, it keeps each mail under the
 * account of the bearer token, until the server's reset.
 */
public class EmailPictures {

    /** One mail as the server took it. */
    public static class Mail {
        public final Map<String, String> fields = new HashMap<>();
        /** File name to content, in the order sent. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
    }

    private static final Map<String, List<Mail>> sMails = new HashMap<>();

    static void install(StandInServer server) {
        server.onReset(() -> {
            synchronized (EmailPictures.class) {
                sMails.clear();
            }
        });
        server.route("POST /api/Action/SendEmailPictures", EmailPictures::send);
    }

    /** The mails sent for this account, oldest first. */
    public static synchronized List<Mail> sentBy(String account) {
        return new ArrayList<>(sMails.getOrDefault(account, new ArrayList<>()));
    }

    private static Response send(Request request) {
        String account = Accounts.emailForToken(request.bearer());
        String type = request.header("Content-Type");
        if (account == null) {
            return Accounts.unauthorized();
        }
        if (type == null || !type.contains("boundary=")) {
            return Response.text(400, "multipart form expected");
        }
        Mail mail = new Mail();
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.body;
        for (int at = indexOf(body, boundary, 0); at >= 0; ) {
            int start = at + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = attribute(headers, "name");
            String file = attribute(headers, "filename");
            if (file != null) {
                mail.files.put(file, content);
            } else if (name != null) {
                String text = new String(content, StandardCharsets.UTF_8);
                mail.fields.put(name, headers.toLowerCase().contains("application/json")
                        ? StandInServer.get().gson().fromJson(text, String.class) : text);
            }
            at = next;
        }
        synchronized (EmailPictures.class) {
            sMails.computeIfAbsent(account, a -> new ArrayList<>()).add(mail);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("BoolParam", true);
        answer.addProperty("ErrorCode", 0);
        return Response.json(200, answer);
    }

    /** The quoted value of name="..." in a part's Content-Disposition, or null. */
    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }
}
