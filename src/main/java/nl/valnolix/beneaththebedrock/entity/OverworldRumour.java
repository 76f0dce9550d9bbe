/*
 * A Rumour variant with its own entity type, created for a player through Rumour's player
 * constructor. It answers false to opensDoorsNicely and true to specialLogic, two hooks whose
 * effect is defined in Rumour.
 */
package nl.valnolix.beneaththebedrock.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import nl.valnolix.beneaththebedrock.init.ModEntities;

public class OverworldRumour extends Rumour {
    public OverworldRumour(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    public OverworldRumour(Player player) {
        super(ModEntities.OVERWORLD_RUMOUR.get(), player);
    }

    @Override
    protected boolean opensDoorsNicely() {
        return false;
    }

    @Override
    protected boolean specialLogic() {
        return true;
    }
}
