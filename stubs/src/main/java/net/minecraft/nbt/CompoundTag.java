// Stand-in for Minecraft's compound tag: named values kept in a map.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putInt(String key, int v) { values.put(key, v); }
    public void putBoolean(String key, boolean v) { values.put(key, v); }
    public void putString(String key, String v) { values.put(key, v); }
    public void put(String key, CompoundTag v) { values.put(key, v); }
    public int getInt(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public boolean getBoolean(String key) { return values.get(key) instanceof Boolean b && b; }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public boolean contains(String key) { return values.containsKey(key); }
    public boolean contains(String key, int type) {
        Object v = values.get(key);
        // Other type ids test only presence, and booleans count as non-numeric. Minecraft matches
        // the exact type and stores booleans as bytes.
        return type == TAG_ANY_NUMERIC ? v instanceof Number : v != null;
    }
    public void remove(String key) { values.remove(key); }
    public Map<String, Object> values() { return values; }
    @Override public String toString() { return values.toString(); }
}
