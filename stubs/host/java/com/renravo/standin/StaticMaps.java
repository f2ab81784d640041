package com.renravo.standin;

import com.renravo.standin.StandInServer.Request;
import com.renravo.standin.StandInServer.Response;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stand-in for the Google Static Maps API (maps.googleapis.com/maps/api/staticmap), which can't be
 * had here: a plain placeholder picture of the size asked for (size=WIDTHxHEIGHT, at most 640 a
 * side, as the real API allows), a pale map colour with a dot at its centre where the marker is.
 */
public class StaticMaps {

    static void install(StandInServer server) {
        server.route("GET /maps/api/staticmap", StaticMaps::image);
    }

    private static Response image(Request request) throws IOException {
        String size = request.form("size");
        if (size == null || !size.matches("\\d{1,3}x\\d{1,3}")) {
            return Response.text(400, "size must be WIDTHxHEIGHT");
        }
        int width = Math.min(640, Integer.parseInt(size.split("x")[0]));
        int height = Math.min(640, Integer.parseInt(size.split("x")[1]));
        BufferedImage image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0xE5E3DF));
        graphics.fillRect(0, 0, width, height);
        graphics.setColor(new Color(0xD93025));
        graphics.fillOval(width / 2 - 4, height / 2 - 4, 8, 8);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new Response(200, "image/png", png.toByteArray());
    }
}
