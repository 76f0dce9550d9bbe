// Stand-in host's resource lister: the files under a folder of every class path root (folders and jars).
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public class ClasspathResources {
    /** Resource names under the folder, ending with the suffix, each with its text. */
    public static Map<String, String> list(String folder, String suffix) {
        Map<String, String> out = new TreeMap<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources(folder))) {
                if (url.getProtocol().equals("file")) {
                    Path root = Path.of(url.toURI());
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path f : files.filter(Files::isRegularFile).toList()) {
                            String name = folder + "/" + root.relativize(f).toString().replace('\\', '/');
                            if (name.endsWith(suffix)) out.put(name, Files.readString(f));
                        }
                    }
                } else if (url.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (var e : Collections.list(jar.entries())) {
                        if (e.isDirectory() || !e.getName().startsWith(folder + "/") || !e.getName().endsWith(suffix)) continue;
                        try (InputStream in = jar.getInputStream(e)) { out.put(e.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8)); }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
