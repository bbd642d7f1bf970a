package BriroNor;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Reads big-endian values, as DataInputStream does.
 */
public class ByteSource extends DataInputStream {
	public ByteSource(InputStream in) {
		super(in);
	}
}
