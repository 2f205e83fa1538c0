// Stand-in for the host (Minecraft): written from the mod's calls, see README.
package com.mojang.math;

import org.joml.Quaternionf;

/** A rotation axis: a quaternion turning about it by some degrees. */
public interface Axis {
    Axis f_252529_ = degrees -> new Quaternionf().rotationX((float) Math.toRadians(degrees));
    Axis f_252436_ = degrees -> new Quaternionf().rotationY((float) Math.toRadians(degrees));

    Quaternionf m_252977_(float degrees);
}
