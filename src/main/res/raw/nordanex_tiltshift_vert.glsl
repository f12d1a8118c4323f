// Full-view quad. Texture coordinates are turned by `rotation` (radians, clockwise on screen)
// around the centre, then mapped through texMatrix.
attribute vec2 pos;
uniform mat4 texMatrix;
uniform float rotation;
varying vec2 texCoord;

void main() {
    float c = cos(rotation);
    float s = sin(rotation);
    vec2 p = vec2(c * pos.x - s * pos.y, s * pos.x + c * pos.y);
    texCoord = (texMatrix * vec4(p * 0.5 + 0.5, 0.0, 1.0)).xy;
    gl_Position = vec4(pos, 0.0, 1.0);
}
