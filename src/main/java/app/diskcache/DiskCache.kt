/*
 * Implements Cache on top of a DiskLruCache built from the given file system, directory,
 * dispatcher and size limit. Every caller key is hashed before it reaches the underlying cache,
 * and each entry holds two files: index 0 for metadata and index 1 for data. get and edit wrap the
 * results in SnapshotWrapper and EditorWrapper, which map metadata and data calls onto those
 * indices and convert between snapshots and editors.
 */
package app.diskcache

import ci.f
import ci.j
import ci.z_2
import kotlinx.coroutines.g0_2

class DiskCache constructor(
    val maxSize: Long,
    val directory: z_2,
    override val fileSystem: j,
    dispatcher: g0_2
) : Cache {

    companion object {
        private const val DISK_CACHE_APP_VERSION = 1
        /**
         * Must match the number of file indices in use: metadata at 0 and data at 1 fill exactly
         * these two slots.
         */
        private const val DISK_CACHE_VALUE_COUNT = 2
        private const val DISK_CACHE_DATA_FILE = 1
        private const val DISK_CACHE_METADATA_FILE = 0
    }

    private val cache: DiskLruCache = DiskLruCache(
        fileSystem,
        directory,
        dispatcher,
        maxSize,
        DISK_CACHE_APP_VERSION,
        DISK_CACHE_VALUE_COUNT
    )

    // Keys are turned into a fixed-form string before they are used as entry names.
    private fun hashKey(key: String) = f.q.c(key).L().r()

    /**
     * A missing entry comes back as null rather than an empty snapshot.
     */
    override fun get(key: String): Cache.Snapshot? = cache[hashKey(key)]?.let { SnapshotWrapper(it) }

    override fun edit(key: String): Cache.Editor? = cache.edit(hashKey(key))?.let { EditorWrapper(it) }

    private class SnapshotWrapper(
        private val snapshot: DiskLruCache.Snapshot
    ) : Cache.Snapshot {

        override fun metadataSource(): z_2 = snapshot.source(DISK_CACHE_METADATA_FILE)

        override fun dataSource(): z_2 = snapshot.source(DISK_CACHE_DATA_FILE)

        /**
         * Edits the same entry this snapshot reads; a null from the underlying snapshot passes
         * through as null.
         */
        override fun edit(): EditorWrapper? = snapshot.edit()?.let { EditorWrapper(it) }

        override fun close() = snapshot.close()
    }

    private class EditorWrapper(
        private val editor: DiskLruCache.Editor
    ) : Cache.Editor {

        override fun metadataFile() = editor.file(DISK_CACHE_METADATA_FILE)

        override fun dataFile() = editor.file(DISK_CACHE_DATA_FILE)

        /**
         * A null from the underlying editor passes through as null instead of producing an empty
         * snapshot.
         */
        override fun snapshot() = editor.snapshot()?.let { SnapshotWrapper(it) }

        override fun abort() = editor.abort()
    }
}
