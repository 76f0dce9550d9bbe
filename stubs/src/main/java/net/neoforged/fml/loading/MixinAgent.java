// Stand-in for FML's Mixin bootstrap: a Java agent that applies the mods' mixins as classes load.
package net.neoforged.fml.loading;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.MixinEnvironment.Side;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.extensibility.IMixinConfig;
import org.spongepowered.asm.mixin.extensibility.IMixinErrorHandler;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/** Also the Mixin error handler: every mixin error is fatal, also in configs not marked "required". */
public final class MixinAgent implements IMixinErrorHandler {

    private static final Pattern CONFIG_LINE = Pattern.compile("^\\s*config\\s*=\\s*\"([^\"]+)\"");
    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/",
        "org/spongepowered/", "org/objectweb/asm/", "net/neoforged/fml/loading/"
    };
    /**
     * Returned for a class whose mixins failed: not a class file, so defining it throws ClassFormatError
     * (an exception thrown here is swallowed by the JVM, and an empty array means "unchanged").
     */
    private static final byte[] UNLOADABLE = {0};

    public MixinAgent() {
        // Made by Mixin when an error needs handling.
    }

    @Override
    public ErrorAction onPrepareError(IMixinConfig config, Throwable th, IMixinInfo mixin, ErrorAction action) {
        return ErrorAction.ERROR;
    }

    @Override
    public ErrorAction onApplyError(String targetClass, Throwable th, IMixinInfo mixin, ErrorAction action) {
        return ErrorAction.ERROR;
    }

    public static void premain(String args, Instrumentation inst) throws IOException {
        MixinBootstrap.init();
        MixinService.gotoPhase(Phase.DEFAULT);
        // The side is fixed to client here, whereas FML sets it from the dist it launches.
        MixinEnvironment.getDefaultEnvironment().setSide(Side.CLIENT);
        Mixins.registerErrorHandlerClass(MixinAgent.class.getName());
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            addConfigs(url);
        }
        IMixinTransformer transformer = MixinService.createTransformer();
        ClassLoader appLoader = ClassLoader.getSystemClassLoader();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                // Only classes defined by the application loader are transformed, and never
                // redefinitions or the skipped packages.
                if (loader != appLoader || name == null || redefined != null || skipped(name)) {
                    return null;
                }
                String dotted = name.replace('/', '.');
                try {
                    byte[] result = transformer.transformClassBytes(dotted, dotted, bytes);
                    return result == bytes ? null : result;
                } catch (Throwable t) {
                    System.err.println("Mixin: failed to apply mixins to " + dotted + "; the class will not load");
                    t.printStackTrace();
                    return UNLOADABLE.clone();
                }
            }
        });
    }

    /** Adds the config named by each {@code config = "..."} line of the {@code [[mixins]]} tables. */
    private static void addConfigs(URL toml) throws IOException {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8))) {
            boolean inMixins = false;
            String line;
            while ((line = reader.readLine()) != null) {
                String trimmed = line.trim();
                // This reads line by line rather than as TOML: only a double-quoted config key on
                // its own line inside a [[mixins]] table is found, so forms that FML's TOML reader
                // accepts, such as single-quoted strings, are missed.
                if (trimmed.startsWith("[")) {
                    inMixins = trimmed.equals("[[mixins]]");
                } else if (inMixins) {
                    Matcher m = CONFIG_LINE.matcher(trimmed);
                    if (m.find()) {
                        Mixins.addConfiguration(m.group(1));
                    }
                }
            }
        }
    }

    private static boolean skipped(String name) {
        for (String prefix : SKIPPED) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
