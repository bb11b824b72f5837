// Stand-in for Minecraft's RandomSource: only what weaponmaster uses.
package net.minecraft.util;

import java.util.Random;
import java.util.random.RandomGenerator;

public interface RandomSource extends RandomGenerator {
    static RandomSource m_216327_() { return new Random()::nextLong; }

    default boolean m_188499_() { return nextBoolean(); }

    default int m_188502_() { return nextInt(); }

    default int m_188503_(int bound) { return nextInt(bound); }

    default int m_216339_(int min, int max) { return nextInt(min, max); }

    default int m_216332_(int min, int max) { return nextInt(min, max + 1); }

    default float m_188501_() { return nextFloat(); }

    default double m_188500_() { return nextDouble(); }

    default double m_188583_() { return nextGaussian(); }
}
