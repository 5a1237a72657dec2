package t6

import java.nio.ByteBuffer

/** The End of Central Directory record of a ZIP archive and its offset in the archive. */
data class d_2(val eocd: ByteBuffer, val offset: Long)
