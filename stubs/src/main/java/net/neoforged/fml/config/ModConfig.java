// Stand-in for FML's registered config.
package net.neoforged.fml.config;

public record ModConfig(Type type, IConfigSpec spec, String modId) {
    public enum Type { COMMON, CLIENT, SERVER, STARTUP }

    public String getFileName() { return modId + "-" + type.name().toLowerCase() + ".toml"; }
}
