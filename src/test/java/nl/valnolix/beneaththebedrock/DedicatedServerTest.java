/*
 * Loads the mod as a dedicated server and checks that BeneathTheBedrock.proxy is exactly
 * CommonProxy, not a subclass. It also checks that, with no player present, the legacy generator
 * still gives its unaddressed leave line while the bedrock halls generator gives nothing.
 */
package nl.valnolix.beneaththebedrock;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.ModLoader;
import nl.valnolix.beneaththebedrock.init.ModLevels;
import nl.valnolix.beneaththebedrock.proxy.CommonProxy;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DedicatedServerTest {
    @TempDir Path world;

    @Test
    void aDedicatedServerKeepsTheCommonProxyAndItsDebugLines() {
        // Loading for Dist.DEDICATED_SERVER must not install the client proxy.
        ModLoader.load(Dist.DEDICATED_SERVER);
        assertEquals(CommonProxy.class, BeneathTheBedrock.proxy.getClass());
        MinecraftServer server = new MinecraftServer(world, 1L);
        for (var dim : List.of(ModLevels.LEGACY, ModLevels.BEDROCK_HALLS)) {
            ServerLevel level = server.getLevel(dim);
            List<String> lines = new ArrayList<>();
            level.getGenerator().addDebugScreenInfo(lines, level.getRandomState(), BlockPos.containing(0, 0, 0));
            assertEquals(dim == ModLevels.LEGACY ? List.of("Please leave immediately using one of the established rifts.") : List.of(), lines);
        }
    }
}
