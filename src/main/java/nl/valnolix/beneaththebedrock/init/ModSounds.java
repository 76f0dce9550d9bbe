/*
 * Registers the mod's sound events through a NeoForge deferred register. The suppliers resolve
 * only after register(bus) has attached the register to the mod event bus and the registry event
 * has run.
 */
package nl.valnolix.beneaththebedrock.init;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

import nl.valnolix.beneaththebedrock.BeneathTheBedrock;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(
            BuiltInRegistries.SOUND_EVENT, "beneath_the_bedrock"
    );

    /**
     * A fixed-range event is heard up to 64 blocks away, whatever volume it is played at.
     */
    public static final Supplier<SoundEvent> RUMOUR_SPAWN = SOUNDS.register(
            "rumour_spawn", () -> SoundEvent.createFixedRangeEvent(BeneathTheBedrock.resource("rumour_spawn"), 64)
    );

    /**
     * Same as above, but it carries only 16 blocks.
     */
    public static final Supplier<SoundEvent> HUBERT = SOUNDS.register(
            "hubert", () -> SoundEvent.createFixedRangeEvent(BeneathTheBedrock.resource("hubert"), 16)
    );

    /**
     * Call this once on the mod event bus during construction; otherwise get() on the suppliers
     * above fails.
     */
    public static void register(IEventBus bus) {
        SOUNDS.register(bus);
    }
}
