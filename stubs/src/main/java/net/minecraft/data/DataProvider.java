// Stand-in for Minecraft's data provider.
package net.minecraft.data;

import java.io.IOException;

public interface DataProvider {
    /**
     * Takes no cached output and returns nothing, unlike Minecraft's run.
     */
    void run() throws IOException;

    String getName();

    @FunctionalInterface
    interface Factory<T extends DataProvider> {
        T create(PackOutput output);
    }
}
