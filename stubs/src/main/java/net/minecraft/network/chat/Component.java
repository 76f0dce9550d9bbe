// Stand-in for Minecraft's chat component: a literal text or translation key with an optional colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Component {
    private final String text;
    private ChatFormatting style;
    private Component(String text) { this.text = text; }
    public static Component literal(String text) { return new Component(text); }
    public static Component translatable(String key) { return new Component(key); }
    public Component withStyle(ChatFormatting style) { this.style = style; return this; }
    public String getString() { return text; }
    @Override public String toString() { return style == null ? text : "[" + style + "] " + text; }
}
