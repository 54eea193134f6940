/*
 * Makes picture captchas through one shared instance. Each createBitmap call picks a random
 * four-character code, stores it in the public code field, and draws it on a 240x90 bitmap under
 * four random lines. The next call overwrites the code, so only the latest picture can be checked.
 */
package com.zaltatix.haodian.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Picture captcha: createBitmap draws four random letters and digits on a picture and keeps them
 * in code, against which the user's input is checked.
 */
public class CodeUtils {

    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int CODE_LENGTH = 4;
    private static final int WIDTH = 240;
    private static final int HEIGHT = 90;
    private static final int FONT_SIZE = 56;
    private static final int LINE_NUMBER = 4;

    private static CodeUtils instance;

    private final Random random = new Random();

    /**
     * The characters on the last picture made.
     */
    public String code;

    /**
     * Synchronized, so first calls made at the same time still get one instance. Every caller
     * shares the same code field.
     */
    public static synchronized CodeUtils getInstance() {
        if (instance == null) {
            instance = new CodeUtils();
        }
        return instance;
    }

    /**
     * A new picture with new characters; code changes to them.
     */
    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        paint.setFakeBoldText(true);

        // step = 240 / 5 = 48. Character i gets x from 48i+24 to 48i+47, because nextInt(24) gives
        // 0 to 23.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            float x = step * i + step / 2f + random.nextInt(step / 2);
            // The baseline is 45 + 18.67 + (0 to 14) - 7.5, which is roughly 56 to 70 on the
            // 90-pixel height.
            float y = HEIGHT / 2f + FONT_SIZE / 3f + random.nextInt(HEIGHT / 6) - HEIGHT / 12f;
            canvas.save();
            // Tilts each character by -15 to 14 degrees around its own point. The save and restore
            // stop the tilt from carrying over to the next character.
            canvas.rotate(random.nextInt(30) - 15, x, y);
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
            canvas.restore();
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_NUMBER; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    // Darker colours, readable on the light background.
    private int randomColor() {
        // Each channel is 0 to 149.
        return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
    }
}
