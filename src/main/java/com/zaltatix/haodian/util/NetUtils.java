package com.zaltatix.haodian.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.gaom.baselib.BaseApp;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Device identity for the login request.
 */
public class NetUtils {

    /**
     * The Wi-Fi MAC address ("aa:bb:cc:dd:ee:ff"). When the device does not tell it, a random
     * address made once and kept in the preferences, so the value stays the same for this install.
     */
    public static String getNewMac() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    break;
                }
                String text = format(mac);
                // Newer systems hand apps this fixed placeholder instead of the real address.
                if (!"02:00:00:00:00:00".equals(text)) {
                    return text;
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return storedMac();
    }

    private static synchronized String storedMac() {
        SharedPreferences sp = BaseApp.getInstance().getSharedPreferences("net_utils", Context.MODE_PRIVATE);
        String mac = sp.getString("mac", null);
        if (mac == null) {
            byte[] bytes = new byte[6];
            long bits = UUID.randomUUID().getMostSignificantBits();
            for (int i = 0; i < 6; i++) {
                bytes[i] = (byte) (bits >>> (8 * i));
            }
            // Marked as a locally administered, unicast address.
            bytes[0] = (byte) ((bytes[0] | 0x02) & 0xFE);
            mac = format(bytes);
            sp.edit().putString("mac", mac).apply();
        }
        return mac;
    }

    private static String format(byte[] mac) {
        StringBuilder sb = new StringBuilder();
        for (byte b : mac) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
