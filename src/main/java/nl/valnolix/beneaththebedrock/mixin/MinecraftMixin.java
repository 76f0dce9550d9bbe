/*
 * Patches the client game class in two ways. It overrides the music picked for the current
 * situation, and it adds a flag that, once set through MinecraftExtension, makes the start of
 * every later client tick throw. A countdown in the player's persistent data chooses the first
 * music track, and any dimension in the "beneath_the_bedrock" namespace otherwise gets the second
 * track.
 */
package nl.valnolix.beneaththebedrock.mixin;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.Music;

import nl.valnolix.beneaththebedrock.BeneathTheBedrock;
import nl.valnolix.beneaththebedrock.extension.MinecraftExtension;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Minecraft.class)
public class MinecraftMixin implements MinecraftExtension {

    @Shadow @Nullable public LocalPlayer player;
    @Shadow @Nullable public ClientLevel level;

    /**
     * Starts false and is only ever set to true, so once raised the client cannot tick again.
     */
    @Unique
    private boolean btb$pleaseCrashUwu = false;

    /**
     * Injected at RETURN, so the vanilla choice has already been computed and is replaced only in
     * the two branches below.
     */
    @Inject(method = "getSituationalMusic", at = @At("RETURN"), cancellable = true)
    public void getSituationalMusic(CallbackInfoReturnable<Music> cir)
    {
        if (player != null) {
            // getInt yields 0 for a missing key. Each call uses up one step, so a value of 3 gives
            // this track for three calls and then falls through; zero, negative or absent values
            // skip it.
            if (player.getPersistentData().getInt("hubertus") > 0) {
                cir.setReturnValue(BeneathTheBedrock.HUBERT_MUSIC);
                CompoundTag nbt = player.getPersistentData();
                nbt.putInt("hubertus", nbt.getInt("hubertus") - 1);
            } else if (player.level().dimension().location().getNamespace().equalsIgnoreCase("beneath_the_bedrock")) {
                cir.setReturnValue(BeneathTheBedrock.SILENCE_MUSIC);
            }
        }
    }

    @Inject(method = "runTick", at = @At("HEAD"))
    public void runTick(boolean renderLevel, CallbackInfo ci) {
        // Checked at HEAD, so the exception stops the tick before any game work runs.
        if (btb$pleaseCrashUwu) throw new IllegalStateException("Avoid ending up in purgatory. Kind regards, Morris");
    }

    @Override
    public void btb$pleaseCrashUwu() {
        btb$pleaseCrashUwu = true;
    }
}
