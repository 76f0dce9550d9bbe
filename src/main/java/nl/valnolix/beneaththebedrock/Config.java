package nl.valnolix.beneaththebedrock;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The COMMON config spec registered by the main entry point. It holds no values.
 */
public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec SPEC = BUILDER.build();
}
