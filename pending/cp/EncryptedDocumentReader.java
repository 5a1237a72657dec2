/*
 * Loads entries of a storage directory and decrypts them when the document header marks them
 * encrypted. The constructor reads the whole WordDocument entry through decryptEntry, which asks
 * getTableReader whether decryption applies. On that first call the header is not parsed yet, so
 * getTableReader reads the first 0x44 bytes raw and checks the encrypted flag. If the flag is set,
 * it builds a reader over the 0Table or 1Table entry, checks the password and caches the reader.
 * decryptEntry then reads through openDecryptedStream with that reader's decryption, or reads the
 * entry unchanged for plain documents.
 */
package cp;

import bp.PasswordHolder;

import fc.InvalidPasswordException;

import fp.Approval;
import fp.ChatExportData;
import fp.ChatRepository;
import fp.ErrorState;
import fp.ExpandAnimationEffect;
import fp.ItemHeaderContent;
import fp.ManualTriggerSpec;

import gp.ObserveModelCoroutine;

import ip.BaseBinder;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

import lq.ByteArrayReader;
import lq.IoHelper;

import tp.DecryptionHandler;
import tp.FlowWrapper;
import tp.LoadAllBotsContinuation;

import vp.DecryptingStream;

import app.support2.TaggedWrapper;

import zp.ChatSession;
import zp.EntryInputStream;
import zp.StorageEntry;
import zp.StorageEntryNode;

public abstract class EncryptedDocumentReader extends to.BaseDocument
{
    /**
     * Set only after a successful password check; it stays null for unencrypted documents, so each
     * getTableReader call then re-reads the header.
     */
    public FlowWrapper cachedTableReader;

    public final byte[] wordDocumentBytes;
    public final ExpandAnimationEffect wordDocumentReader;

    public ErrorState fileInfo;
    public ManualTriggerSpec summaryInfo;
    public ChatRepository fibStream;
    public ItemHeaderContent encryptionState;
    public ChatExportData clxHolder;

    public final TaggedWrapper documentContext;

    public EncryptedDocumentReader( final ChatSession dir )
    {
        // Must be assigned first, because decryptEntry looks entries up in this.directory.
        this.directory = dir;
        // Integer.MAX_VALUE reads the whole entry, since decryptEntry takes the smaller of it and
        // the entry's recorded size.
        this.wordDocumentBytes = this.decryptEntry( 0x44, Integer.MAX_VALUE, "WordDocument" );
        this.wordDocumentReader = new ExpandAnimationEffect( this.wordDocumentBytes );

        // ObjectPool is optional; without it the context holds null.
        final ChatSession pool = ( dir.hasEntry( "ObjectPool" ) ) ? (ChatSession) dir.getEntry( "ObjectPool" ) : null;

        final TaggedWrapper context = new TaggedWrapper( 29, false );
        context.value = pool;
        this.documentContext = context;
    }

    /**
     * Returns the table stream reader, or null if the document is not encrypted.
     * The password is checked when the reader is first created.
     */
    @Override
    public final FlowWrapper getTableReader() throws IOException
    {
        if ( this.cachedTableReader != null )
        {
            return this.cachedTableReader;
        }

        // During construction wordDocumentReader is still null, so the header comes from the raw
        // read below.
        ObserveModelCoroutine cch = ( this.wordDocumentReader != null ) ? this.wordDocumentReader.header : null;
        if ( cch == null )
        {
            // Offset -1 keeps decryptEntry from calling back into this method, and size 0x44 reads
            // only the 68-byte header.
            final byte[] bytes = ( this.wordDocumentBytes != null ) ? this.wordDocumentBytes : this.decryptEntry( -1, 0x44, "WordDocument" );
            cch = new Approval( bytes );
        }

        if ( !ObserveModelCoroutine.encryptedBit.isSet( cch.flags ) )
        {
            return null;
        }

        final String tableName = ObserveModelCoroutine.tableBit.isSet( cch.flags ) ? "1Table" : "0Table";
        final byte[] tableBytes = this.decryptEntry( -1, cch.tableLength, tableName );
        final FlowWrapper reader = new FlowWrapper( new ByteArrayReader( tableBytes ),
                ObserveModelCoroutine.obfuscatedBit.isSet( cch.flags ) ? LoadAllBotsContinuation.xor : null );
        final DecryptionHandler decryption = reader.decryption;
        decryption.prepare();

        try
        {
            final String password = (String) PasswordHolder.userPassword.get();
            // With no user password set, a fixed default password is tried, so documents encrypted
            // with it open without one.
            if ( !decryption.verifyPassword( password == null ? "VelvetSweatshop" : password ) )
            {
                throw new InvalidPasswordException( "document is encrypted, password is invalid - use Biff8EncryptionKey.setCurrentUserPasswort() to set password before opening" );
            }
        }
        catch ( final GeneralSecurityException e )
        {
            throw new IOException( e.getMessage(), e );
        }

        this.cachedTableReader = reader;
        return reader;
    }

    public abstract BaseBinder getSummaryRecord();

    public abstract BaseBinder getFileInfoRecord();

    public abstract StringBuilder getTextBuffer();

    /**
     * Opens a decrypting stream over the entry; its first size bytes are read ahead into a buffer.
     */
    public final SequenceInputStream openDecryptedStream( final EntryInputStream dp, final int offset, final int size ) throws IOException, InvalidKeyException
    {
        // getTableReader() must be non-null here; decryptEntry checks that before calling.
        final DecryptingStream dec = (DecryptingStream) this.getTableReader().decryption.openStream( dp, offset );
        byte[] bytes = new byte[ 0 ];

        if ( size > 0 )
        {
            int read = 0;
            bytes = IoHelper.allocate( 500000000, size );

            if ( size > 0 )
            {
                try
                {
                    int read1;
                    do
                    {
                        // Repeats until size bytes are counted or readChunk returns -1; negative
                        // returns add nothing to the count.
                        read1 = dec.readChunk( bytes, 0, size, true );
                        read += Math.max( 0, read1 );

                    } while ( ( read1 > -1 ) && ( read < size ) );

                    if ( read < size )
                    {
                        // A short stream, such as 40 of 68 bytes, raises EOFException, which the
                        // catch below rewraps unchecked.
                        throw new EOFException( "buffer underrun" );
                    }
                }
                catch ( final IOException e )
                {
                    throw new RuntimeException( e );
                }
            }
        }

        // The read-ahead bytes come first, then dec continues from where the read-ahead stopped.
        return new SequenceInputStream( new ByteArrayInputStream( bytes ), dec );
    }

    /**
     * Reads up to size bytes of the named entry, decrypting them when offset is
     * non-negative and the document is encrypted. I/O errors are rethrown unchecked.
     */
    public final byte[] decryptEntry( final int offset, final int size, final String entryName )
    {
        try
        {
            final StorageEntry dir = (StorageEntryNode) this.directory.getEntry( entryName );
            // Holds the entry's recorded size. It caps the read and is passed as
            // openDecryptedStream's offset argument, while this method's offset becomes the
            // read-ahead size.
            final int encryptionKey = dir.property.sizeField.value;
            // Short-circuit order skips the getTableReader call when offset is -1; otherwise
            // decryption applies only if that call returns a reader.
            final boolean hasDV = ( offset > -1 ) && ( this.getTableReader() != null );

            try
            {
                final EntryInputStream dp = ChatSession.openStream( dir );

                try
                {
                    try ( final InputStream c = ( !hasDV ) ? dp : this.openDecryptedStream( dp, encryptionKey, offset ) )
                    {
                        // Reads min(entry size, size): for a 1000-byte entry, size 0x44 yields 68
                        // bytes and Integer.MAX_VALUE yields 1000.
                        return IoHelper.readBytes( c, Math.min( encryptionKey, size ), 500000000 );
                    }
                }
                finally
                {
                    // Marks the entry stream closed even when reading or decryption fails.
                    dp.closed = true;
                }
            }
            catch ( final GeneralSecurityException e )
            {
                throw new IOException( "Unable to decrypt data for entry: " + entryName, e );
            }
        }
        catch ( final Throwable e )
        {
            // Every failure, checked or not, leaves this method undeclared through sneakyThrow.
            throw sneakyThrow( e );
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings( "unchecked" )
    private static <T extends Throwable> RuntimeException sneakyThrow( final Throwable thrown ) throws T
    {
        // The cast is unchecked, so the original throwable propagates as is; the RuntimeException
        // return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
