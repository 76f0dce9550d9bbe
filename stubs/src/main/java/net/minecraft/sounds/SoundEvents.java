// Stand-in for Minecraft's vanilla sounds, registered when this class loads.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent EMPTY = register("intentionally_empty").value();
    public static final Holder.Reference<SoundEvent> AMBIENT_CAVE = register("ambient.cave");
    public static final Holder.Reference<SoundEvent> MUSIC_GAME = register("music.game");

    private static Holder.Reference<SoundEvent> register(String name) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        return BuiltInRegistries.SOUND_EVENT.register(id, SoundEvent.createVariableRangeEvent(id));
    }
}
