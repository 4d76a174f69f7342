/*
 * Stand-in for the app's backend server: media. The images its data names, each a small PNG of the
 * solid colour at the end of its name, and each live channel's stream: an HLS master playlist of two
 * renditions (360p and 720p), each a live playlist of MPEG-TS segments whose sequence numbers and
 * timestamps follow the clock, reaching back over the last day (the catch-up window that the
 * programme guide's past programmes are played from). A segment holds silent AAC audio and an H.264
 * stream that carries only its parameter sets: a player learns the video tracks, no picture is drawn.
 */
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class Media {

    /** 1875 AAC frames of 1024 samples at 48 kHz: 40 s. */
    private static final int FRAMES = 1875;
    private static final long SEGMENT_MS = 40_000;
    /** The catch-up (DVR) window of the live playlists: 24 hours. */
    private static final long WINDOW_MS = 24 * 3_600_000L;

    private final BackendServer s;

    Media(BackendServer s) {
        this.s = s;
        s.on("GET", "/images/([A-Za-z0-9._-]+\\.png)", this::image);
        s.on("GET", "/streams/([a-z0-9-]+)/index\\.m3u8", this::master);
        s.on("GET", "/streams/([a-z0-9-]+)/(360|720)\\.m3u8", this::playlist);
        s.on("GET", "/streams/([a-z0-9-]+)/(\\d+)\\.ts", this::segment);
    }

    private Reply image(Req r) throws IOException {
        String name = r.group(1);
        if (!s.images.contains(name)) {
            throw s.refuse(404, "Image not found.");
        }
        String hex = name.replaceAll("^.*?([0-9a-fA-F]{6})\\.png$", "$1");
        int rgb = hex.length() == 6 ? Integer.parseInt(hex, 16) : 0x808080;
        return BackendServer.raw(200, "image/png", png(16, 16, rgb));
    }

    static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) {
                z.write(0);
                for (int x = 0; x < width; x++) {
                    z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeInt(data.length);
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    private void channel(Req r) {
        if (s.find("channels", "slug", r.group(1)) == null) {
            throw s.refuse(404, "Channel not found.");
        }
    }

    private Reply master(Req r) {
        channel(r);
        String m3u8 = "#EXTM3U\n";
        for (int height : new int[]{360, 720}) {
            m3u8 += "#EXT-X-STREAM-INF:BANDWIDTH=" + height * 2500 + ",RESOLUTION=" + height * 16 / 9 + "x" + height
                    + ",CODECS=\"avc1.42c01e,mp4a.40.2\"\n" + height + ".m3u8\n";
        }
        return BackendServer.raw(200, "application/vnd.apple.mpegurl", m3u8.getBytes(StandardCharsets.US_ASCII));
    }

    private Reply playlist(Req r) {
        channel(r);
        // the last segment is the latest complete one
        long last = System.currentTimeMillis() / SEGMENT_MS - 1, first = last - WINDOW_MS / SEGMENT_MS + 1;
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_MS / 1000
                + "\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n");
        for (long sequence = first; sequence <= last; sequence++) {
            m3u8.append("#EXTINF:").append(SEGMENT_MS / 1000).append(".000,\n").append(sequence).append(".ts\n");
        }
        return BackendServer.raw(200, "application/vnd.apple.mpegurl", m3u8.toString().getBytes(StandardCharsets.US_ASCII));
    }

    private Reply segment(Req r) {
        channel(r);
        long pts = Long.parseLong(r.group(2)) * SEGMENT_MS * 90 % (1L << 33);
        return BackendServer.raw(200, "video/mp2t", transportStream(pts));
    }

    /** PAT, PMT (ADTS AAC on PID 0x100, H.264 on 0x101), the H.264 parameter sets and one PES of silent mono AAC-LC frames. */
    static byte[] transportStream(long pts) {
        ByteArrayOutputStream ts = new ByteArrayOutputStream();
        packets(ts, 0, psi(new int[]{0x00, 0xB0, 0x0D, 0x00, 0x01, 0xC1, 0x00, 0x00, 0x00, 0x01, 0xF0, 0x00}), -1);
        packets(ts, 0x1000, psi(new int[]{0x02, 0xB0, 0x17, 0x00, 0x01, 0xC1, 0x00, 0x00, 0xE1, 0x00, 0xF0, 0x00,
                0x0F, 0xE1, 0x00, 0xF0, 0x00, 0x1B, 0xE1, 0x01, 0xF0, 0x00}), -1);
        // H.264 on PID 0x101: access unit delimiter, SPS (baseline, 16x16), PPS, delimiter
        ByteArrayOutputStream video = new ByteArrayOutputStream();
        for (int b : new int[]{0, 0, 1, 0xE0, 0, 0, 0x80, 0x80, 5, (int) (0x21 | ((pts >> 29) & 0x0E)), (int) (pts >> 22) & 0xFF,
                (int) ((pts >> 14) & 0xFE) | 1, (int) (pts >> 7) & 0xFF, (int) ((pts << 1) & 0xFE) | 1,
                0, 0, 0, 1, 0x09, 0xF0, 0, 0, 0, 1, 0x67, 0x42, 0xC0, 0x1E, 0xDA, 0x79,
                0, 0, 0, 1, 0x68, 0xCE, 0x3C, 0x80, 0, 0, 0, 1, 0x09, 0xF0}) {
            video.write(b);
        }
        packets(ts, 0x101, video.toByteArray(), -1);
        int[] frame = {0xFF, 0xF1, 0x4C, 0x40, 0x01, 0x7F, 0xFC, 0x00, 0x00, 0x00, 0x07};
        ByteArrayOutputStream pes = new ByteArrayOutputStream();
        int length = 3 + 5 + FRAMES * frame.length;
        for (int b : new int[]{0, 0, 1, 0xC0, length >> 8, length & 0xFF, 0x80, 0x80, 5,
                (int) (0x21 | ((pts >> 29) & 0x0E)), (int) (pts >> 22) & 0xFF, (int) ((pts >> 14) & 0xFE) | 1,
                (int) (pts >> 7) & 0xFF, (int) ((pts << 1) & 0xFE) | 1}) {
            pes.write(b);
        }
        for (int i = 0; i < FRAMES; i++) {
            for (int b : frame) {
                pes.write(b);
            }
        }
        packets(ts, 0x100, pes.toByteArray(), pts);
        return ts.toByteArray();
    }

    /** A PSI section after its pointer field, with the MPEG-2 CRC32 appended. */
    private static byte[] psi(int[] section) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        int crc = 0xFFFFFFFF;
        for (int b : section) {
            out.write(b);
            crc ^= b << 24;
            for (int i = 0; i < 8; i++) {
                crc = crc < 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
            }
        }
        for (int shift = 24; shift >= 0; shift -= 8) {
            out.write(crc >>> shift);
        }
        return out.toByteArray();
    }

    /** Splits a payload into 188-byte packets; pcr >= 0 puts a PCR in the first one; the last is stuffed. */
    private static void packets(ByteArrayOutputStream ts, int pid, byte[] payload, long pcr) {
        int offset = 0, counter = 0;
        while (offset < payload.length) {
            ByteArrayOutputStream adaptation = new ByteArrayOutputStream();
            if (offset == 0 && pcr >= 0) {
                adaptation.write(0x50);
                for (int b : new int[]{(int) (pcr >> 25), (int) (pcr >> 17), (int) (pcr >> 9), (int) (pcr >> 1),
                        (int) ((pcr & 1) << 7) | 0x7E, 0}) {
                    adaptation.write(b & 0xFF);
                }
            }
            int room = 184 - (adaptation.size() > 0 ? adaptation.size() + 1 : 0);
            int take = Math.min(room, payload.length - offset);
            int stuffing = room - take;
            if (stuffing > 0 && adaptation.size() == 0) {
                stuffing--;
                if (stuffing > 0) {
                    adaptation.write(0x00);
                    stuffing--;
                }
            }
            for (int i = 0; i < stuffing; i++) {
                adaptation.write(0xFF);
            }
            boolean hasAdaptation = adaptation.size() > 0 || take < room;
            ts.write(0x47);
            ts.write((offset == 0 ? 0x40 : 0) | (pid >> 8));
            ts.write(pid & 0xFF);
            ts.write((hasAdaptation ? 0x30 : 0x10) | (counter++ & 0x0F));
            if (hasAdaptation) {
                ts.write(adaptation.size());
                ts.write(adaptation.toByteArray(), 0, adaptation.size());
            }
            ts.write(payload, offset, take);
            offset += take;
        }
    }
}
