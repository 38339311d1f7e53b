package net.tellator.gabrielecore.utils;

/**
 * Classe dedicata alla memorizzazione di costanti nel mod
 */
public class GCConstants {
}
