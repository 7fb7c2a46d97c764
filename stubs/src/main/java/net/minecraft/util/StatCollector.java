// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class StatCollector {
    private static Map<String, String> translations;

    private static synchronized Map<String, String> table() {
        if (translations == null) {
            translations = new HashMap<String, String>();
            try {
                Enumeration<URL> roots = StatCollector.class.getClassLoader().getResources("assets");
                while (roots.hasMoreElements()) load(roots.nextElement());
            } catch (IOException e) {
                // an unreadable resource root leaves its keys untranslated
            }
        }
        return translations;
    }

    private static void load(URL root) throws IOException {
        if ("file".equals(root.getProtocol())) {
            File[] domains = new File(root.getPath()).listFiles();
            if (domains == null) return;
            for (File domain : domains) {
                File lang = new File(domain, "lang/en_US.lang");
                if (lang.isFile()) read(lang.toURI().toURL().openStream());
            }
        } else if ("jar".equals(root.getProtocol())) {
            JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.getName().matches("assets/[^/]+/lang/en_US\\.lang")) read(jar.getInputStream(entry));
            }
        }
    }

    private static void read(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                if (line.startsWith("#") || eq <= 0) continue;
                // Values are stored as read, while Minecraft's language loader rewrites numeric
                // placeholders such as %d to %s, so such a format given a string argument gives a
                // format error here.
                translations.put(line.substring(0, eq), line.substring(eq + 1));
            }
        } finally {
            reader.close();
        }
    }

    public static synchronized void inject(Map<String, String> entries) {
        table().putAll(entries);
    }

    public static String func_74838_a(String key) {
        String value = table().get(key);
        return value == null ? key : value;
    }

    public static String func_74837_a(String key, Object... args) {
        String format = func_74838_a(key);
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + format;
        }
    }

    public static boolean func_94522_b(String key) {
        return table().containsKey(key);
    }
}
