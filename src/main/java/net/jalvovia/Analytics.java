package net.jalvovia;

/** Hook handed along when an entity is built; the entities here keep no use of it. */
public interface Analytics {
}
