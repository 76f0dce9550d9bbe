/*
 * Declares a single method, btb$pleaseCrashUwu, for an implementing class to supply.
 */
package nl.valnolix.beneaththebedrock.extension;

public interface MinecraftExtension {
    void btb$pleaseCrashUwu();
}
