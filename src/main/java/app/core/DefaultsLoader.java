package app.core;

/**
 * Made by LogManager before it builds a decorator; the preset decorators themselves come from its
 * own map.
 */
final class DefaultsLoader {
}
