// Stand-in for Minecraft's entity type: a factory with the entity's size.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = register("lightning_bolt", Builder.of(LightningBolt::new, MobCategory.MISC).sized(0, 0));
    /**
     * Can serialize here, unlike Minecraft's PLAYER, which is built with noSave and the PLAYER
     * category.
     */
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>of((type, level) -> null, MobCategory.MISC).sized(0.6f, 1.8f).eyeHeight(1.62f));

    private final EntityFactory<T> factory;
    private final float width, height, eyeHeight;
    private final boolean canSerialize;

    private EntityType(EntityFactory<T> factory, float width, float height, float eyeHeight, boolean canSerialize) {
        this.factory = factory; this.width = width; this.height = height; this.eyeHeight = eyeHeight; this.canSerialize = canSerialize;
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
        EntityType<T> type = builder.build(name);
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(name), type);
        return type;
    }

    public T create(Level level) { return factory.create(this, level); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public float getEyeHeight() { return eyeHeight; }
    public boolean canSerialize() { return canSerialize; }

    @FunctionalInterface
    @SuppressWarnings("rawtypes")
    public interface EntityFactory<T extends Entity> {
        T create(EntityType type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6f, height = 1.8f;
        private Float eyeHeight;
        private boolean canSerialize = true;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category is ignored; Minecraft's EntityType keeps it.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }

        public Builder<T> sized(float width, float height) { this.width = width; this.height = height; return this; }
        public Builder<T> eyeHeight(float eyeHeight) { this.eyeHeight = eyeHeight; return this; }
        /**
         * The tracking range is dropped here, unlike Minecraft.
         */
        public Builder<T> clientTrackingRange(int range) { return this; }
        public Builder<T> noSave() { this.canSerialize = false; return this; }

        public EntityType<T> build(String id) { return new EntityType<>(factory, width, height, eyeHeight == null ? height * 0.85f : eyeHeight, canSerialize); }
    }
}
