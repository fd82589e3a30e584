// Stands in for ShareSDK's ShareSDK: hands out one Platform per name; identities come from stubs/sharesdk.properties.
package cn.sharesdk.framework;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();

    public static void initSDK(Context context) {
    }

    public static synchronized Platform getPlatform(String name) {
        if (!platforms.containsKey(name)) {
            platforms.put(name, new Platform(name));
        }
        return platforms.get(name);
    }

    static Properties settings() {
        Properties properties = new Properties();
        File file = new File(System.getProperty("stub.dir", "stubs"), "sharesdk.properties");
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            properties.load(in);
        } catch (IOException e) {
            properties.clear();
        }
        return properties;
    }
}
