/*
 * Declares no members and registers nothing.
 */
package com.fendatec.registry;

public class EntityRenderRegistry {
}
