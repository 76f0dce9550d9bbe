// Stand-in host's log: each thing the host sees happen is printed as one line and kept for checks.
package net.neoforged.fml.loading;

import java.util.ArrayList;
import java.util.List;

public class HostLog {
    private static final List<String> LINES = new ArrayList<>();

    public static synchronized void print(String line) {
        LINES.add(line);
        System.out.println("[host] " + line);
    }

    public static synchronized List<String> lines() { return new ArrayList<>(LINES); }
}
