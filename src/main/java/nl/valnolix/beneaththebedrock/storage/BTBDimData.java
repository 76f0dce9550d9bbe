/*
 * Persists one world-wide flag as saved data. It is always stored in the overworld's data storage
 * under FILE_NAME, whichever dimension the caller is in, so every dimension shares the same
 * instance.
 */
package nl.valnolix.beneaththebedrock.storage;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public class BTBDimData extends SavedData {
    /**
     * The first constructor makes fresh data when no file exists, and the second loads it from a
     * saved tag.
     */
    public static final SavedData.Factory<BTBDimData> FACTORY = new SavedData.Factory<>(BTBDimData::new, BTBDimData::new);
    public static final String FILE_NAME = "btb_dim_data";

    /**
     * Returns the cached instance or loads or creates it, so repeated calls return the same
     * object.
     */
    public static BTBDimData get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(
                FACTORY,
                FILE_NAME
        );
    }

    /**
     * Changing this without calling setDirty() means save may not be called, and the change is
     * then lost on exit.
     */
    public boolean canRumourSpawn;

    public BTBDimData() {
        this.canRumourSpawn = false;
    }

    public BTBDimData(CompoundTag nbt, HolderLookup.Provider registries) {
        // getBoolean returns false for a missing key, which matches a fresh instance.
        this.canRumourSpawn = nbt.getBoolean("canRumourSpawn");
    }

    @Override
    public CompoundTag save(CompoundTag nbt, HolderLookup.Provider registries) {
        nbt.putBoolean("canRumourSpawn", this.canRumourSpawn);
        return nbt;
    }
}
