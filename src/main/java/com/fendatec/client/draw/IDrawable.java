package com.fendatec.client.draw;

/**
 * Something drawn on the screen into a rectangle of x, y, width and height.
 */
public interface IDrawable {
    void draw(float x, float y, float w, float h);

    /**
     * Draws only the part from (u0, v0) to (u1, v1), given as fractions of the whole, at its place
     * in the rectangle the whole would fill; so 0, 0, 0.25, 1 draws the left quarter.
     */
    void drawPartial(float x, float y, float w, float h, float u0, float v0, float u1, float v1);
}
