package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ObfuscatorTest {

	private static final byte[] SALT = { 1, 2, 3, 4, 5, 6, 7, 8 };

	@Test
	public void nullPassesThroughAndAnotherKeyCannotRead() throws Exception {
		Obfuscator obfuscator = new Obfuscator(SALT, "device key");
		assertNull(obfuscator.obfuscate(null));
		assertNull(obfuscator.deobfuscate(null));

		String stored = obfuscator.obfuscate("full_version");
		assertEquals("full_version", obfuscator.deobfuscate(stored));
		try {
			new Obfuscator(SALT, "other device").deobfuscate(stored);
			fail();
		} catch (BillingException expected) {
		}
	}
}
