package com.tornetia.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** The media files the stand-in server makes at start: tones and plain pictures. */
class Media {

    /** Half a second of a 440 Hz tone: 8 kHz, 16-bit mono WAV. */
    static byte[] tone() throws IOException {
        int samples = 4000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream wav = new DataOutputStream(out);
        wav.writeBytes("RIFF");
        wav.writeInt(Integer.reverseBytes(36 + samples * 2));
        wav.writeBytes("WAVEfmt ");
        wav.writeInt(Integer.reverseBytes(16));
        wav.writeShort(Short.reverseBytes((short) 1));
        wav.writeShort(Short.reverseBytes((short) 1));
        wav.writeInt(Integer.reverseBytes(8000));
        wav.writeInt(Integer.reverseBytes(16000));
        wav.writeShort(Short.reverseBytes((short) 2));
        wav.writeShort(Short.reverseBytes((short) 16));
        wav.writeBytes("data");
        wav.writeInt(Integer.reverseBytes(samples * 2));
        for (int i = 0; i < samples; i++) {
            wav.writeShort(Short.reverseBytes((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000))));
        }
        return out.toByteArray();
    }

    /** A 320x200 PNG of one colour (0xRRGGBB). */
    static byte[] picture(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 320, 200);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Makes the picture of each row of a table: its "file", of its "color" (RRGGBB). */
    static void writePictures(StubServer s, String table) {
        for (JsonElement e : s.table(table)) {
            JsonObject row = e.getAsJsonObject();
            try {
                Files.write(new File(s.files, row.get("file").getAsString()).toPath(),
                        picture(Integer.parseInt(row.get("color").getAsString(), 16)));
            } catch (IOException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }
}
