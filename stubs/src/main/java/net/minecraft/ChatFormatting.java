// Stand-in for Minecraft's ChatFormatting: the formats the mod names. The stand-in draws no text, so they carry no colour.
package net.minecraft;

public enum ChatFormatting {
    RED, YELLOW, AQUA, BOLD
}
