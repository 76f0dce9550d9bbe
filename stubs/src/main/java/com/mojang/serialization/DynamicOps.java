// Stand-in for Mojang's serialization ops: here always JSON, optionally with registry access.
package com.mojang.serialization;

public interface DynamicOps<T> {
}
