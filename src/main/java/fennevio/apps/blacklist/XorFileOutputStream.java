/*
 * A FileOutputStream that XORs every byte with a fixed key, for example 0x41 becomes 0x1A.
 * Applying the same XOR again gives back the original byte.
 */
package fennevio.apps.blacklist;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File stream that XORs every written byte with 0x5B.
 */
public final class XorFileOutputStream extends FileOutputStream {

    public XorFileOutputStream( File file ) throws FileNotFoundException {
        super( file );
    }

    @Override
    public final void write( int buffer ) throws IOException {
        super.write( buffer ^ (byte) 0x5B );
    }

    @Override
    public final void write( byte[] buffer ) throws IOException {
        // Sent through the range overload so that each byte is XORed exactly once.
        this.write( buffer, 0, buffer.length );
    }

    @Override
    public final void write( byte[] buffer, int byteOffset, int byteCount ) throws IOException {
        // The bytes are transformed into a new array, so the caller's buffer is left unchanged.
        final byte[] buf1 = new byte[ byteCount ];
        for ( int i = 0 ; i < byteCount ; i++ ) {
            buf1[ i ] = (byte) ( buffer[ i + byteOffset ] ^ (byte) 0x5B );
        }
        super.write( buf1, 0, buf1.length );
    }

}
