package tiny.lib.billing;

public interface KeyProvider {

	byte[] getSalt();
	String getKeySeed();
	
}
