// Stands in for the shop's backend server, which cannot be had here: the SMS and voice-call gateway
// the server would send verification codes through. Codes land here instead, where a start or a
// test reads them as a person reads their phone.
package com.zaltatix.haodian.backend;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class Outbox {

    /** A code is accepted for this long after it was sent. */
    public static final long VALID_MS = 10 * 60 * 1000L;

    public static final class Message {
        public final String phone;
        /** "sms" or "voice". */
        public final String kind;
        public final String code;
        public final String text;
        public final long time;

        Message(String phone, String kind, String code, String text, long time) {
            this.phone = phone;
            this.kind = kind;
            this.code = code;
            this.text = text;
            this.time = time;
        }
    }

    private final Random random = new Random();
    private final List<Message> sent = new ArrayList<>();
    private final Map<String, Message> last = new HashMap<>();

    /** Sends a new random code of 4 to 6 digits to phone and returns it. */
    public synchronized String send(String phone, String kind) {
        int len = 4 + random.nextInt(3);
        StringBuilder code = new StringBuilder();
        code.append(1 + random.nextInt(9));
        while (code.length() < len) {
            code.append(random.nextInt(10));
        }
        String text = "voice".equals(kind)
                ? "语音验证码:" + code + "。"
                : "【好店】您的验证码是" + code + "，10分钟内有效，请勿泄露。";
        Message m = new Message(phone, kind, code.toString(), text, Instant.now().toEpochMilli());
        sent.add(m);
        last.put(phone, m);
        return m.code;
    }

    /** The latest unused code sent to phone, or null. */
    public synchronized String lastCode(String phone) {
        Message m = last.get(phone);
        return m == null ? null : m.code;
    }

    /** True when code is the latest code sent to phone and still valid; it is then used up. */
    public synchronized boolean take(String phone, String code) {
        Message m = last.get(phone);
        if (m == null || code == null || !m.code.equals(code.trim())
                || Instant.now().toEpochMilli() - m.time > VALID_MS) {
            return false;
        }
        last.remove(phone);
        return true;
    }

    /** Forgets everything sent. */
    public synchronized void clear() {
        sent.clear();
        last.clear();
    }

    /** Everything sent so far, oldest first. */
    public synchronized List<Message> messages() {
        return new ArrayList<>(sent);
    }
}
