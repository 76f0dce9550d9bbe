// Stand-in for Minecraft's data generator: runs the added providers into one output folder.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class DataGenerator {
    private final PackOutput output;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path folder) { this.output = new PackOutput(folder); }

    public PackOutput getPackOutput() { return output; }

    public <T extends DataProvider> T addProvider(boolean run, DataProvider.Factory<T> factory) {
        T provider = factory.create(output);
        if (run) providers.add(provider);
        return provider;
    }

    /**
     * Runs the providers in turn with no hash cache, unlike Minecraft's generator.
     */
    public void run() throws IOException {
        for (DataProvider provider : providers) provider.run();
    }
}
