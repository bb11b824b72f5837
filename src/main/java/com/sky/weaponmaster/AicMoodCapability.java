/*
 * Declares an empty class with no fields or methods.
 */
package com.sky.weaponmaster;

public class AicMoodCapability {
}
