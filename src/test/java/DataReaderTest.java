import static org.junit.Assert.*;

import org.junit.Test;

/** DataReader's archive entries: four skipped bytes, the entry count, then each entry's start offset. */
public class DataReaderTest {
	@Test
	public void getLongReadsAFourByteEntryLittleEndianAndUnsigned() {
		// Bytes 10 27 00 80, low byte first, give 0x80002710. The set top bit stays positive in
		// the long.
		byte[] archive = { 0, 0, 0, 0, 1, 0, 0, 0, 12, 0, 0, 0, 0x10, 0x27, 0, (byte) 0x80 };
		assertEquals(0x80002710L, new DataReader().getLong(null, 0, archive));
	}
}
