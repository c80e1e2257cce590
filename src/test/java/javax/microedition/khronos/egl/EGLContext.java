// Test-only stand-in for the EGLContext of the stub android.jar: Robolectric's copy needs native
// code it does not load, which breaks ExoMedia clearing its surface after a playback error.
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    public static EGL getEGL() {
        // Always throws, so any EGL lookup fails as a plain Java exception.
        throw new UnsupportedOperationException();
    }

    public abstract GL getGL();
}
