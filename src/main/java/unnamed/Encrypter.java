package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public final class Encrypter {
    private static final byte[] SALT = new byte[]{(byte) 1, (byte) 2, (byte) 3, (byte) 4, (byte) 5, (byte) 6, (byte) 7, (byte) 8};
    private static final byte[] HEADER = new byte[]{(byte) 0, (byte) 69, (byte) 50, (byte) 51, (byte) 120, (byte) 16, (byte) 35, (byte) 102, (byte) 1, (byte) 2, (byte) 3, (byte) 5, (byte) 13, (byte) 15};
    Cipher decryptCipher;
    Cipher encryptCipher;
    int iterations = 19;

    public Encrypter(String str) {
        try {
            PBEKeySpec pBEKeySpec = new PBEKeySpec(str.toCharArray(), SALT, this.iterations);
            SecretKey generateSecret = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(pBEKeySpec);
            this.encryptCipher = Cipher.getInstance(generateSecret.getAlgorithm());
            this.decryptCipher = Cipher.getInstance(generateSecret.getAlgorithm());
            PBEParameterSpec pBEParameterSpec = new PBEParameterSpec(SALT, this.iterations);
            this.encryptCipher.init(Cipher.ENCRYPT_MODE, generateSecret, pBEParameterSpec);
            this.decryptCipher.init(Cipher.DECRYPT_MODE, generateSecret, pBEParameterSpec);
        } catch (InvalidAlgorithmParameterException e) {
        } catch (InvalidKeySpecException e2) {
        } catch (InvalidKeyException e3) {
            Logger.error("Encrypter.init()", e3);
        } catch (NoSuchPaddingException e4) {
        } catch (NoSuchAlgorithmException e5) {
        }
    }

    public final InputStream wrapInput(InputStream inputStream) throws IOException {
        byte[] bArr = new byte[HEADER.length];
        readFully(inputStream, bArr);
        InputStream cipherInputStream = new CipherInputStream(inputStream, this.decryptCipher);
        readFully(cipherInputStream, bArr);
        return Arrays.equals(bArr, HEADER) ? cipherInputStream : null;
    }

    private static void readFully(InputStream inputStream, byte[] bArr) throws IOException {
        int off = 0;
        while (off < bArr.length) {
            int n = inputStream.read(bArr, off, bArr.length - off);
            if (n < 0) {
                break;
            }
            off += n;
        }
    }

    public final OutputStream wrapOutput(OutputStream outputStream) throws IOException {
        outputStream.write(HEADER);
        OutputStream cipherOutputStream = new CipherOutputStream(outputStream, this.encryptCipher);
        cipherOutputStream.write(HEADER);
        return cipherOutputStream;
    }

    public static boolean hasHeader(InputStream inputStream) throws IOException {
        byte[] bArr = new byte[HEADER.length];
        readFully(inputStream, bArr);
        return Arrays.equals(bArr, HEADER);
    }
}
