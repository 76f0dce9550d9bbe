// Stand-in for Minecraft's mob: goal selectors, a target and ground navigation.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    protected PathNavigation navigation;
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = new GroundPathNavigation(this, level);
        if (level != null && !level.isClientSide) registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() { return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16); }

    protected void registerGoals() {}

    public PathNavigation getNavigation() { return navigation; }
    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }
    public boolean canBeLeashed() { return true; }

    @Override
    protected void aiStep() {
        targetSelector.tick();
        goalSelector.tick();
        navigation.tick();
    }

    /**
     * No equipment is kept: setItemSlot drops the stack and getItemBySlot gives EMPTY, while
     * Minecraft's Mob stores hand and armor items.
     */
    @Override public Iterable<net.minecraft.world.item.ItemStack> getArmorSlots() { return java.util.List.of(); }
    @Override public net.minecraft.world.item.ItemStack getItemBySlot(EquipmentSlot slot) { return net.minecraft.world.item.ItemStack.EMPTY; }
    @Override public void setItemSlot(EquipmentSlot slot, net.minecraft.world.item.ItemStack stack) {}
    @Override public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }
}
