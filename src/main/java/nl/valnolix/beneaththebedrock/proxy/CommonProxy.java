/*
 * Server-safe base for side-specific hooks. The client subclass overrides both methods.
 */
package nl.valnolix.beneaththebedrock.proxy;

import java.util.List;

import net.minecraft.world.level.chunk.ChunkGenerator;

import nl.valnolix.beneaththebedrock.entity.Hubert;
import nl.valnolix.beneaththebedrock.generator.LegacySource;

public class CommonProxy {
    public void addWorldGenInfo(List<String> list, ChunkGenerator generator) {
        // Only the LegacySource generator gets a line here; any other generator leaves the list
        // unchanged.
        if (generator instanceof LegacySource) {
            list.add("Please leave immediately using one of the established rifts.");
        }
    }

    /**
     * Intentionally empty on this side; only the client proxy acts on contact.
     */
    public void hubertClientCheck(Hubert hubert) {}
}
