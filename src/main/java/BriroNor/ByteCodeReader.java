package BriroNor;

import java.io.IOException;

public class ByteCodeReader {

	private int code;

	private byte flag;

	public ByteCodeReader() {
		code = 0;
		flag = 0;
	}

	public byte getFlag() {
		return flag;
	}

	/**
	 * Reads the code and the flag from the source; the returned length is
	 * always 0.
	 */
	public int readFrom(ByteSource bs) throws IOException {
		// The int code is read before the one-byte flag, so this order matches the source layout.
		code = bs.readInt();
		flag = bs.readByte();
		return 0;
	}

}
