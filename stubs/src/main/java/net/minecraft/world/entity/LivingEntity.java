// Stand-in for Minecraft's living entity: attributes, health, effects and the server-side AI step.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.HostLog;

public abstract class LivingEntity extends Entity {
    public float animStep, animStepO, yBodyRot, yBodyRotO, yHeadRot, yHeadRotO;
    private final AttributeSupplier attributes;
    private float health;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type);
        this.health = (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED).add(Attributes.STEP_HEIGHT);
    }

    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    public boolean isDeadOrDying() { return health <= 0; }
    @Override public boolean isAlive() { return super.isAlive() && health > 0; }

    @Override
    public void kill() {
        // Minecraft's LivingEntity.kill deals generic kill damage; here health drops straight to
        // zero and only non-players are removed.
        if (isDeadOrDying()) return;
        health = 0;
        HostLog.print(getName().getString() + " died in " + level().dimension().location());
        if (!(this instanceof net.minecraft.world.entity.player.Player)) remove(RemovalReason.KILLED);
    }

    public boolean addEffect(MobEffectInstance effect) {
        // Replaces any effect of the same kind and always returns true; Minecraft merges durations
        // and can refuse the effect.
        effects.put(effect.getEffect(), effect);
        HostLog.print(getName().getString() + " got effect " + effect.getEffect().value().name() + " for " + effect.getDuration() + " ticks");
        return true;
    }


    @Override
    public void tick() {
        super.tick();
        effects.values().removeIf(e -> !e.tick());
        if (!level().isClientSide) aiStep();
    }

    protected void aiStep() {}

    public abstract Iterable<ItemStack> getArmorSlots();

    public abstract ItemStack getItemBySlot(EquipmentSlot slot);

    public abstract void setItemSlot(EquipmentSlot slot, ItemStack stack);

    public abstract HumanoidArm getMainArm();
}
