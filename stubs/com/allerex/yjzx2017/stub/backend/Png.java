package com.allerex.yjzx2017.stub.backend;

// Part of the backend stand-in (see BackendStub): plain placeholder PNG images made in code (one solid
// colour; the picture captcha also carries its digits in a small block font).

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Png {
    /** 3x5 digit glyphs, one row per 3 bits. */
    private static final int[][] DIGITS = {
            {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};

    private Png() {
    }

    /**
     * A solid image whose colour follows from the name (the same path always gives the same colour); a banner
     * or an advert (a path naming one) is wide, as the screens that show banners take their height from the picture.
     */
    static byte[] forPath(String path) {
        int h = path.hashCode();
        int rgb = 0x404040 | (h & 0xBFBFBF);
        return solid(path.contains("banner") || path.contains("advert/") ? 160 : 64, 64, rgb);
    }

    static byte[] solid(int w, int h, int rgb) {
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, rgb);
        return encode(w, h, px);
    }

    /** Digits in dark blocks on a light background (the picture captcha). */
    static byte[] digits(String text) {
        int scale = 6, pad = 6, w = pad * 2 + text.length() * 4 * scale, h = pad * 2 + 5 * scale;
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, 0xEEEEEE);
        for (int c = 0; c < text.length(); c++) {
            int d = text.charAt(c) - '0';
            if (d < 0 || d > 9) continue;
            for (int row = 0; row < 5; row++)
                for (int col = 0; col < 3; col++)
                    if ((DIGITS[d][row] >> (2 - col) & 1) == 1)
                        for (int y = 0; y < scale; y++)
                            for (int x = 0; x < scale; x++)
                                px[(pad + row * scale + y) * w + pad + (c * 4 + col) * scale + x] = 0x223366;
        }
        return encode(w, h, px);
    }

    private static byte[] encode(int w, int h, int[] px) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    int c = px[y * w + x];
                    raw.write(c >> 16 & 255);
                    raw.write(c >> 8 & 255);
                    raw.write(c & 255);
                }
            }
            Deflater def = new Deflater();
            def.setInput(raw.toByteArray());
            def.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!def.finished()) z.write(buf, 0, def.deflate(buf));
            def.end();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
