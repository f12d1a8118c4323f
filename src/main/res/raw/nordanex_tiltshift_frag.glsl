// Tilt-shift of a still image.
precision mediump float;
uniform sampler2D tex;
uniform float viewHeight;
uniform float offsetY;
uniform float offsetZ;
uniform float blurAmount;
uniform float tint;
uniform float debugGl;
varying vec2 texCoord;

void main() {
    // Height in the units of offsetY: -1 at the top of the view, 1 at the bottom.
    float y = 1.0 - gl_FragCoord.y / viewHeight * 2.0;
    float d = abs(y - offsetY);
    // Sharp inside the band, blur radius growing outside it up to blurAmount.
    float r = blurAmount * 0.1 * clamp((d - offsetZ) * 2.0, 0.0, 1.0);
    vec4 sum = texture2D(tex, texCoord);
    for (int i = 0; i < 8; i++) {
        float a = float(i) * 0.785398;
        vec2 o = vec2(cos(a), sin(a)) * r;
        sum += texture2D(tex, texCoord + o) + texture2D(tex, texCoord + o * 0.5);
    }
    vec3 color = sum.rgb / 17.0;
    // tint 1 keeps the colours, 0 gives grey.
    float grey = dot(color, vec3(0.299, 0.587, 0.114));
    color = mix(vec3(grey), color, tint);
    if (debugGl > 0.5 && d < offsetZ) {
        color = mix(color, vec3(1.0, 0.0, 0.0), 0.3);
    }
    gl_FragColor = vec4(color, 1.0);
}
