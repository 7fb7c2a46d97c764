// Stand-in for Forge 1.7.10: only the members this mod uses; loads and saves the text config format.
package net.minecraftforge.common.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class Configuration {
    public static final String CATEGORY_GENERAL = "general";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Pattern PLAIN_NAME = Pattern.compile("[A-Za-z0-9_.\\-]+");

    private final File file;
    private final Map<String, ConfigCategory> categories = new TreeMap<String, ConfigCategory>();
    private boolean changed;

    public Configuration(File file) {
        this.file = file;
        load();
    }

    public void load() {
        categories.clear();
        changed = false;
        // A missing file leaves the config empty and is not created here, while Forge's load makes
        // the parent folders and an empty file.
        if (file == null || !file.isFile())
            return;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(file), UTF8));
            ConfigCategory current = null;
            String listName = null;
            Property.Type listType = null;
            List<String> list = null;
            String line;
            int number = 0;
            while ((line = in.readLine()) != null) {
                number++;
                String text = line.trim();
                if (list != null) {
                    if (text.equals(">")) {
                        current.put(listName, new Property(listName, list.toArray(new String[list.size()]), listType));
                        list = null;
                    } else if (!text.isEmpty()) {
                        list.add(text);
                    }
                    continue;
                }
                if (text.isEmpty() || text.startsWith("#"))
                    continue;
                if (text.endsWith("{")) {
                    String name = unquote(text.substring(0, text.length() - 1).trim());
                    current = getCategory(name);
                } else if (text.equals("}")) {
                    // Closing a category returns to top level, so nested categories are not
                    // restored, while Forge returns to the enclosing parent.
                    current = null;
                } else if (current != null && text.length() > 2 && text.charAt(1) == ':') {
                    Property.Type type = Property.Type.tryParse(text.charAt(0));
                    String rest = text.substring(2);
                    if (rest.endsWith("<")) {
                        listName = unquote(rest.substring(0, rest.length() - 1).trim());
                        listType = type;
                        list = new ArrayList<String>();
                    } else {
                        int eq = nameEnd(rest);
                        if (eq < 0)
                            throw new IOException("Malformed line " + number + " in " + file + ": " + line);
                        String name = unquote(rest.substring(0, eq).trim());
                        current.put(name, new Property(name, rest.substring(eq + 1), type));
                    }
                } else {
                    throw new IOException("Malformed line " + number + " in " + file + ": " + line);
                }
            }
        } catch (IOException e) {
            // Read failures end in an exception here, while Forge's load prints the stack trace
            // and carries on.
            throw new RuntimeException("Cannot read config " + file, e);
        } finally {
            close(in);
        }
        for (ConfigCategory c : categories.values())
            c.resetChangedState();
        changed = false;
    }

    private static int nameEnd(String rest) {
        if (rest.startsWith("\"")) {
            int close = rest.indexOf('"', 1);
            return close < 0 ? -1 : rest.indexOf('=', close);
        }
        return rest.indexOf('=');
    }

    private static String unquote(String name) {
        return name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"") ? name.substring(1, name.length() - 1) : name;
    }

    private static String quote(String name) {
        return PLAIN_NAME.matcher(name).matches() ? name : "\"" + name + "\"";
    }

    public void save() {
        if (file == null)
            return;
        Writer out = null;
        try {
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs())
                throw new IOException("Cannot create " + parent);
            out = new OutputStreamWriter(new FileOutputStream(file), UTF8);
            out.write("# Configuration file\n\n");
            for (ConfigCategory c : categories.values()) {
                if (c.getComment() != null) {
                    out.write("####################\n# " + c.getName() + "\n#===================\n");
                    for (String l : c.getComment().split("\n"))
                        out.write("# " + l + "\n");
                    out.write("####################\n\n");
                }
                out.write(quote(c.getName()) + " {\n");
                for (Property p : c.getValues().values()) {
                    if (p.comment != null)
                        for (String l : p.comment.split("\n"))
                            out.write("    # " + l + "\n");
                    String head = "    " + p.getType().getID() + ":" + quote(p.getName());
                    if (p.isList()) {
                        out.write(head + " <\n");
                        for (String v : p.getStringList())
                            out.write("        " + v + "\n");
                        out.write("     >\n");
                    } else {
                        out.write(head + "=" + p.getString() + "\n");
                    }
                    out.write("\n");
                }
                out.write("}\n\n\n");
                c.resetChangedState();
            }
            changed = false;
        } catch (IOException e) {
            // Write failures throw here, while Forge's save prints the stack trace instead.
            throw new RuntimeException("Cannot write config " + file, e);
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    public boolean hasChanged() {
        if (changed)
            return true;
        for (ConfigCategory c : categories.values())
            if (c.hasChanged())
                return true;
        return false;
    }

    /**
     * A dotted name makes one flat category here, while Forge splits it at the dots into nested
     * child categories.
     */
    public ConfigCategory getCategory(String category) {
        ConfigCategory c = categories.get(category);
        if (c == null) {
            categories.put(category, c = new ConfigCategory(category));
            changed = true;
        }
        return c;
    }

    public void addCustomCategoryComment(String category, String comment) {
        getCategory(category).setComment(comment);
    }

    private Property get(String category, String key, String defaultValue, String[] defaultValues, String comment, Property.Type type) {
        ConfigCategory cat = getCategory(category);
        Property prop = cat.get(key);
        if (prop == null || prop.isList() != (defaultValues != null)) {
            prop = defaultValues != null ? new Property(key, defaultValues, type) : new Property(key, defaultValue, type);
            cat.put(key, prop);
        } else if (prop.getType() != type) {
            prop.setType(type);
        }
        if (comment != null)
            prop.comment = comment;
        return prop;
    }

    public Property get(String category, String key, String defaultValue) {
        return get(category, key, defaultValue, (String) null);
    }

    public Property get(String category, String key, String defaultValue, String comment) {
        return get(category, key, defaultValue, null, comment, Property.Type.STRING);
    }

    public Property get(String category, String key, boolean defaultValue) {
        return get(category, key, defaultValue, null);
    }

    public Property get(String category, String key, boolean defaultValue, String comment) {
        Property prop = get(category, key, Boolean.toString(defaultValue), null, comment, Property.Type.BOOLEAN);
        if (!prop.isBooleanValue())
            prop.set(defaultValue);
        return prop;
    }

    public Property get(String category, String key, int defaultValue) {
        return get(category, key, defaultValue, null);
    }

    public Property get(String category, String key, int defaultValue, String comment) {
        Property prop = get(category, key, Integer.toString(defaultValue), null, comment, Property.Type.INTEGER);
        if (!prop.isIntValue())
            prop.set(defaultValue);
        return prop;
    }

    public Property get(String category, String key, String[] defaultValues) {
        return get(category, key, defaultValues, null);
    }

    public Property get(String category, String key, String[] defaultValues, String comment) {
        return get(category, key, null, defaultValues, comment, Property.Type.STRING);
    }

    public Property get(String category, String key, int[] defaultValues) {
        return get(category, key, defaultValues, null);
    }

    public Property get(String category, String key, int[] defaultValues, String comment) {
        String[] values = new String[defaultValues.length];
        for (int i = 0; i < values.length; i++)
            values[i] = Integer.toString(defaultValues[i]);
        return get(category, key, null, values, comment, Property.Type.INTEGER);
    }

    public String getString(String name, String category, String defaultValue, String comment) {
        Property prop = get(category, name, defaultValue);
        prop.comment = comment + " [default: " + defaultValue + "]";
        return prop.getString();
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        Property prop = get(category, name, defaultValue);
        prop.comment = comment + " [default: " + defaultValue + "]";
        return prop.getBoolean(defaultValue);
    }

    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment) {
        Property prop = get(category, name, defaultValue);
        prop.comment = comment + " [range: " + minValue + " ~ " + maxValue + ", default: " + defaultValue + "]";
        int value = prop.getInt(defaultValue);
        return value < minValue ? minValue : value > maxValue ? maxValue : value;
    }

    public String[] getStringList(String name, String category, String[] defaultValues, String comment) {
        Property prop = get(category, name, defaultValues);
        prop.comment = comment + " [default: " + Arrays.toString(defaultValues) + "]";
        return prop.getStringList();
    }
}
