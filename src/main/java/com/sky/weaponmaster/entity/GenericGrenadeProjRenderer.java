/*
 * Declares an empty class with no fields, methods or declared superclass.
 */
package com.sky.weaponmaster.entity;

public class GenericGrenadeProjRenderer {
}
