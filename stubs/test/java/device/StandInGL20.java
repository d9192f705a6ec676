// Device stand-in: a GL20 that draws nothing but answers like a working GPU (fresh ids, compiled
// shaders, linked programs, limits, empty logs), for libGDX under Robolectric.
package device;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.graphics.GL20;

public class StandInGL20 {
	private static int nextId = 1;

	public static GL20 create() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> answer(method.getName(), args, method.getReturnType()));
	}

	/** The GLSurfaceView renderer's own GL handle, on which libGDX only sets the viewport. */
	public static GL10 gl10() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> method.getReturnType() == String.class ? "" : null);
	}

	private static synchronized Object answer(String name, Object[] args, Class<?> returnType) {
		switch (name) {
		case "glCreateShader":
		case "glCreateProgram":
		case "glGetUniformLocation":
		case "glGetAttribLocation":
			return nextId++;
		case "glGenTextures":
		case "glGenBuffers":
		case "glGenFramebuffers":
		case "glGenRenderbuffers":
			IntBuffer ids = (IntBuffer) args[1];
			for (int i = 0; i < (Integer) args[0]; i++) {
				ids.put(ids.position() + i, nextId++);
			}
			return null;
		case "glGetShaderiv":
		case "glGetProgramiv":
			int pname = (Integer) args[1];
			// Active attribute and uniform counts read 0, so libGDX's ShaderProgram finds none of
			// either; every other shader or program query, compile and link status included, reads
			// 1.
			boolean active = pname == GL20.GL_ACTIVE_ATTRIBUTES || pname == GL20.GL_ACTIVE_UNIFORMS;
			((IntBuffer) args[2]).put(0, active ? 0 : 1);
			return null;
		case "glGetIntegerv":
			((IntBuffer) args[1]).put(0, (Integer) args[0] == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : 16);
			return null;
		case "glCheckFramebufferStatus":
			return GL20.GL_FRAMEBUFFER_COMPLETE;
		}
		if (returnType == String.class) {
			return name.equals("glGetString") ? "stand-in GL" : "";
		}
		if (returnType == int.class) {
			return 0;
		}
		if (returnType == boolean.class) {
			return false;
		}
		return null;
	}
}
