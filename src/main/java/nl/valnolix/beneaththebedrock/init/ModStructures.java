/*
 * Holds the resource key for the rift structure. The key only names an entry, and the entry must
 * exist in the structure registry.
 */
package nl.valnolix.beneaththebedrock.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.structure.Structure;

import nl.valnolix.beneaththebedrock.BeneathTheBedrock;

public class ModStructures {

    public static final ResourceKey<Structure> EXPANSE_RIFT = ResourceKey.create(
        Registries.STRUCTURE, BeneathTheBedrock.resource("expanse_rift")
    );

}
