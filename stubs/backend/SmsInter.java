/*
 * Stand-in for the app's backend, which can't be had here: area smsinter of the test/try server (stubs/backend).
 * generateImg draws a fresh 4-digit captcha as a PNG; sendRegCode / sendResetPwCode check a captcha that was handed out
 * and "send" a 6-digit SMS code, which only goes to the server's log and BackendServer.lastCode(phone).
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class SmsInter extends Area {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** 5x7 digits, one 5-bit row per entry, top row first. */
    private static final int[][] FONT = {
        {14, 17, 19, 21, 25, 17, 14}, {4, 12, 4, 4, 4, 4, 14}, {14, 17, 1, 2, 4, 8, 31}, {31, 2, 4, 2, 1, 17, 14},
        {2, 6, 10, 18, 31, 2, 2}, {31, 16, 30, 1, 1, 17, 14}, {6, 8, 16, 30, 17, 17, 14}, {31, 1, 2, 4, 8, 8, 8},
        {14, 17, 17, 14, 17, 17, 14}, {14, 17, 17, 15, 1, 2, 12}};
    private static final int SCALE = 4;

    SmsInter(Store store) {
        super(store);
    }

    @Override
    protected Reply handle(String name, Req req) {
        switch (name) {
            case "generateImg":
                return generateImg();
            case "sendRegCode":
                return sendCode(req, false);
            case "sendResetPwCode":
                return sendCode(req, true);
            default:
                return null;
        }
    }

    private Reply generateImg() {
        String code = digits(4);
        store.captchas.add(code);
        if (store.captchas.size() > 50) {
            Iterator<String> oldest = store.captchas.iterator();
            oldest.next();
            oldest.remove();
        }
        store.codes.put("captcha", code);
        BackendServer.log("captcha: " + code);
        return Reply.png(draw(code));
    }

    private Reply sendCode(Req req, boolean reset) {
        String phone = req.need("telphone");
        if (!phone.matches("1[0-9]{10}")) {
            return Reply.fail("手机号码格式不正确");
        }
        if (!store.captchas.remove(req.need("imgcode"))) {
            return Reply.fail("图形验证码错误");
        }
        boolean known = store.find("users", "telphone", phone) != null;
        if (reset && !known) {
            return Reply.fail("该手机号未注册");
        }
        if (!reset && known) {
            return Reply.fail("该手机号已注册");
        }
        String code = digits(6);
        store.codes.put(phone, code);
        BackendServer.log("SMS code for " + phone + ": " + code);
        return Reply.ok("验证码已发送", "");
    }

    /** Takes the phone's SMS code if it matches (UserInter's register and resetPassword). */
    static boolean useCode(Store store, String phone, String code) {
        if (code == null || !code.trim().equals(store.codes.get(phone))) {
            return false;
        }
        store.codes.remove(phone);
        return true;
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    /** An RGB PNG: dark digits on a light background. */
    private static byte[] draw(String code) {
        int width = 8 + code.length() * 7 * SCALE;
        int height = 9 * SCALE;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                int gx = (x - 4) / SCALE;
                int gy = y / SCALE - 1;
                boolean ink = x >= 4 && gx % 7 < 5 && gx / 7 < code.length() && gy >= 0 && gy < 7
                        && (FONT[code.charAt(gx / 7) - '0'][gy] >> (4 - gx % 7) & 1) == 1;
                raw.write(ink ? 0x20 : 0xee);
                raw.write(ink ? 0x40 : 0xee);
                raw.write(ink ? 0x90 : 0xee);
            }
        }
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(png, "IHDR", header.toByteArray());
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(zipped);
            raw.writeTo(z);
            z.close();
            chunk(png, "IDAT", zipped.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        byte[] name = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
