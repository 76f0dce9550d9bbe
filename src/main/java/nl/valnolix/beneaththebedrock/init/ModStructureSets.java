/*
 * Holds the resource key for the rift structure set. The set itself is looked up by this name in
 * the structure-set registry.
 */
package nl.valnolix.beneaththebedrock.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.structure.StructureSet;

import nl.valnolix.beneaththebedrock.BeneathTheBedrock;

public class ModStructureSets {

    public static final ResourceKey<StructureSet> EXPANSE_RIFT = ResourceKey.create(
        Registries.STRUCTURE_SET, BeneathTheBedrock.resource("expanse_rift")
    );

}
