package Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * Reads and writes property files. Every caller gets the same Properties object for the same
 * file, so a key set by one of them is kept when another writes the file.
 */
public class PropertyLoader {

	private static HashMap<String, Properties> loaded = new HashMap<String, Properties>();

	/**
	 * A file that does not exist yet reads as empty.
	 */
	public static synchronized Properties getProperties(String path) {
		String key = new File(path).getAbsolutePath();
		Properties props = loaded.get(key);
		if (props == null) {
			props = new Properties();
			if (new File(key).exists()) {
				try (InputStream in = new FileInputStream(key)) {
					props.load(in);
				} catch (IOException ex) {
					throw new PropertyFileException(path + ": " + ex);
				}
			}
			loaded.put(key, props);
		}
		return props;
	}

	public static synchronized void setProperties(String path, Properties props) {
		loaded.put(new File(path).getAbsolutePath(), props);
		try (OutputStream out = new FileOutputStream(path)) {
			props.store(out, null);
		} catch (IOException ex) {
			throw new PropertyFileException(path + ": " + ex);
		}
	}
}
