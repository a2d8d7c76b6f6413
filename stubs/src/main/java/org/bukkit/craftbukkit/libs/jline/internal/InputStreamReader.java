// Stand-in for the server's bundled, relocated copy of jline 2: the real jline class under that name.
package org.bukkit.craftbukkit.libs.jline.internal;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class InputStreamReader extends jline.internal.InputStreamReader {
	public InputStreamReader(InputStream in, String enc) throws UnsupportedEncodingException {
		super(in, enc);
	}
}
