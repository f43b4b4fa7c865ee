/*
 * Stand-in for a device's OpenGL ES (Robolectric never creates a GL surface): a GL10 that draws
 * nothing. It hands out texture names for glGenTextures, reports no error and takes every other
 * call. Whoever hosts the game passes it to the renderer's onSurfaceCreated, onSurfaceChanged and
 * onDrawFrame.
 */
package standin;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

public final class DeviceGL {
	private DeviceGL() {
	}

	public static GL10 create() {
		AtomicInteger nextTexture = new AtomicInteger(1);
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "glGenTextures":
						int count = (Integer) args[0];
						for (int i = 0; i < count; i++) {
							if (args[1] instanceof int[])
								((int[]) args[1])[(Integer) args[2] + i] = nextTexture.getAndIncrement();
							else
								((IntBuffer) args[1]).put(nextTexture.getAndIncrement());
						}
						return null;
					case "glGetString":
						return "stand-in";
					case "hashCode":
						return System.identityHashCode(proxy);
					case "equals":
						return proxy == args[0];
					case "toString":
						return "DeviceGL stand-in";
					}
					Class<?> type = method.getReturnType();
					return type == int.class ? (Object) 0 : type == boolean.class ? (Object) false : null;
				});
	}
}
