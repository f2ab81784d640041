package com.renravo.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renravo.standin.StandInServer.Request;
import com.renravo.standin.StandInServer.Response;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the YouTube Data API's playlistItems list (GET /youtube/v3/playlistItems): the
 * items of the playlists in playlists.json beside this class, as many as maxResults asks from
 * pageToken on, with the parts that part names. The playlists are read again at the server's
 * reset.
 */
public class Playlists {

    private static final Map<String, List<JsonObject>> sPlaylists = new HashMap<>();

    static void install(StandInServer server) {
        server.onReset(Playlists::load);
        server.route("GET /youtube/v3/playlistItems", Playlists::list);
    }

    /** Deletes a playlist, as its owner can. */
    public static synchronized void delete(String playlistId) {
        sPlaylists.remove(playlistId);
    }

    private static synchronized void load() {
        sPlaylists.clear();
        try (Reader in = new InputStreamReader(Playlists.class.getResourceAsStream("playlists.json"),
                StandardCharsets.UTF_8)) {
            JsonObject file = StandInServer.get().gson().fromJson(in, JsonObject.class);
            for (Map.Entry<String, JsonElement> playlist : file.entrySet()) {
                List<JsonObject> videos = new ArrayList<>();
                for (JsonElement video : playlist.getValue().getAsJsonArray()) {
                    videos.add(video.getAsJsonObject());
                }
                sPlaylists.put(playlist.getKey(), videos);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized Response list(Request request) {
        String playlistId = request.form("playlistId");
        String part = request.form("part");
        if (part == null || playlistId == null) {
            return error(400, "required", "part and playlistId are required.");
        }
        List<JsonObject> videos = sPlaylists.get(playlistId);
        if (videos == null) {
            return error(404, "playlistNotFound", "The playlist " + playlistId + " cannot be found.");
        }
        int max = request.form("maxResults") == null ? 5 : Integer.parseInt(request.form("maxResults"));
        int from = request.form("pageToken") == null ? 0 : Integer.parseInt(request.form("pageToken"));
        int to = Math.min(videos.size(), from + max);
        JsonArray items = new JsonArray();
        for (int position = from; position < to; position++) {
            JsonObject video = videos.get(position);
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#playlistItem");
            item.addProperty("id", playlistId + "." + position);
            if (part.contains("snippet")) {
                JsonObject resource = new JsonObject();
                resource.addProperty("kind", "youtube#video");
                resource.add("videoId", video.get("videoId"));
                JsonObject snippet = new JsonObject();
                snippet.addProperty("playlistId", playlistId);
                snippet.addProperty("position", position);
                snippet.add("title", video.get("title"));
                snippet.add("resourceId", resource);
                item.add("snippet", snippet);
            }
            if (part.contains("contentDetails")) {
                JsonObject details = new JsonObject();
                details.add("videoId", video.get("videoId"));
                item.add("contentDetails", details);
            }
            items.add(item);
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", videos.size());
        pageInfo.addProperty("resultsPerPage", max);
        JsonObject answer = new JsonObject();
        answer.addProperty("kind", "youtube#playlistItemListResponse");
        if (to < videos.size()) {
            answer.addProperty("nextPageToken", String.valueOf(to));
        }
        answer.add("pageInfo", pageInfo);
        answer.add("items", items);
        return Response.json(200, answer);
    }

    private static Response error(int code, String reason, String message) {
        JsonObject detail = new JsonObject();
        detail.addProperty("domain", "youtube.playlistItem");
        detail.addProperty("reason", reason);
        detail.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(detail);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.add("errors", errors);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return Response.json(code, answer);
    }
}
