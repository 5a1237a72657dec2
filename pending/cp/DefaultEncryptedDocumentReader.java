/*
 * Final subclass that only forwards its string argument to the superclass constructor.
 */
package cp;

public final class DefaultEncryptedDocumentReader extends to.DownloadProgress
{
    public DefaultEncryptedDocumentReader( final String in )
    {
        super( in );
    }
}
