// Stand-in for NeoForge's configuration screen: lists the mod's registered configs.
package net.neoforged.neoforge.client.gui;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;

public class ConfigurationScreen extends Screen {
    private final ModContainer mod;
    private final Screen parent;

    public ConfigurationScreen(ModContainer mod, Screen parent) {
        super(Component.literal(mod.getModId() + " configuration"));
        this.mod = mod;
        this.parent = parent;
    }

    /**
     * Shows nothing; NeoForge's screen builds widgets for editing each config.
     */
    public List<String> configFiles() { return mod.getConfigs().stream().map(ModConfig::getFileName).toList(); }
}
