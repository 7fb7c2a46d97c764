// Stand-in for the 1.7.10 launch wrapper: a child-first class loader running registered transformers.
package net.minecraft.launchwrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.CodeSigner;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LaunchClassLoader extends URLClassLoader {
    private final List<URL> sources;
    private final ClassLoader parent = getClass().getClassLoader();
    private final List<IClassTransformer> transformers = new ArrayList<IClassTransformer>();
    private final Set<String> classLoaderExceptions = new HashSet<String>();
    private final Set<String> transformerExceptions = new HashSet<String>();

    static {
        ClassLoader.registerAsParallelCapable();
    }

    public LaunchClassLoader(URL[] sources) {
        super(sources, null);
        this.sources = new ArrayList<URL>(Arrays.asList(sources));
        // The public class seeds a shorter list here and also seeds transformer exclusions; this
        // stub seeds none of those, so each class it defines passes through every registered
        // transformer unless addTransformerExclusion is called.
        for (String p : new String[] { "java.", "javax.", "sun.", "jdk.", "org.objectweb.asm.", "net.minecraft.launchwrapper.",
                "org.junit.", "junit.", "org.hamcrest.", "org.apache.logging.", "com.google.", "io.netty.", "org.lwjgl.",
                "org.apache.commons.", "launcher." })
            addClassLoaderExclusion(p);
    }

    public void registerTransformer(String transformerClassName) {
        try {
            IClassTransformer t = (IClassTransformer) loadClass(transformerClassName).getConstructor().newInstance();
            transformers.add(t);
        } catch (Exception e) {
            // A failed registration throws here, where the public class logs it and goes on.
            throw new RuntimeException("Cannot register transformer " + transformerClassName, e);
        }
    }

    public List<IClassTransformer> getTransformers() {
        return Collections.unmodifiableList(transformers);
    }

    public List<URL> getSources() {
        return sources;
    }

    @Override
    public void addURL(URL url) {
        super.addURL(url);
        sources.add(url);
    }

    public void addClassLoaderExclusion(String toExclude) {
        classLoaderExceptions.add(toExclude);
    }

    public void addTransformerExclusion(String toExclude) {
        transformerExceptions.add(toExclude);
    }

    private static boolean starts(Set<String> prefixes, String name) {
        for (String p : prefixes)
            if (name.startsWith(p))
                return true;
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (starts(classLoaderExceptions, name))
            return parent.loadClass(name);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null)
                c = findClass(name);
            if (resolve)
                resolveClass(c);
            return c;
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        String path = name.replace('.', '/') + ".class";
        URL url = findResource(path);
        if (url == null)
            return parent.loadClass(name);
        byte[] bytes;
        try {
            InputStream in = url.openStream();
            try {
                bytes = readAll(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        if (!starts(transformerExceptions, name))
            bytes = runTransformers(name, name, bytes);
        if (bytes == null)
            throw new ClassNotFoundException(name);
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            String pkg = name.substring(0, dot);
            if (getPackage(pkg) == null) {
                try {
                    definePackage(pkg, null, null, null, null, null, null, null);
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        URL base = sourceOf(url, path);
        return defineClass(name, bytes, 0, bytes.length, base == null ? null : new CodeSource(base, (CodeSigner[]) null));
    }

    private static URL sourceOf(URL url, String path) {
        try {
            if ("jar".equals(url.getProtocol()))
                return ((JarURLConnection) url.openConnection()).getJarFileURL();
            String s = url.toString();
            return new URL(s.substring(0, s.length() - path.length()));
        } catch (IOException e) {
            return null;
        }
    }

    private byte[] runTransformers(String name, String transformedName, byte[] bytes) {
        for (IClassTransformer t : transformers)
            bytes = t.transform(name, transformedName, bytes);
        return bytes;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0)
            out.write(buf, 0, n);
        return out.toByteArray();
    }
}
