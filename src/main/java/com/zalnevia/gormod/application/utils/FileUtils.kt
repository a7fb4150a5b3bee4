/*
 * Extracts mod zip archives into the public Downloads folder and, in one mode, copies each
 * extracted file into the Maps folder of the target package's Android/data directory. unzip walks
 * the entries of an archive; below API 30 it writes them with plain File streams through
 * extractFile, and from API 30 on it writes them through MediaStore with copyApi32. When
 * isDownload is false, copyInGame then reads each file back from Downloads and writes it through a
 * DocumentFile tree, and deleteResource removes the Downloads copy once that succeeds. File names
 * pass through replaceChars before they are written or looked up, so these steps build matching
 * paths. downloadedFiles keeps state in the object across unzip calls.
 */
package com.zalnevia.gormod.application.utils

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.documentfile.provider.DocumentFile
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipFile
import kotlin.io.NoSuchFileException

object FileUtils {

    /**
     * Chunk size for extractFile's copy loop; each read moves at most this many bytes.
     */
    private const val BUFFER_SIZE = 4096
    val PACKAGE_DOWNLOAD = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath}${File.separator}${AppConst.APP_NAME}"
    /**
     * Absolute path of the Maps folder under the target package on primary external storage, built
     * from AppConst.PACKAGE.
     */
    val PACKAGE_INSTALL_MODS = File("${Environment.getExternalStorageDirectory().absolutePath}${File.separator}${AppConst.PACKAGE}").absolutePath

    /**
     * Substrings that replaceChars deletes from file names before they are written or looked up.
     */
    private val ReservedList = arrayOf(" ", "|", "\\", "?", "*", "<", "\"", ":", ">", "+", "/", "(", ")", "%", "№", ":", "!")

    /**
     * Entry names written on the pre-API 30 path; entries are only ever added here, so the list
     * grows across unzip calls.
     */
    private val downloadedFiles = arrayListOf<String>()

    private fun folderPath(): String {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath +
                File.separator + AppConst.APP_NAME
    }

    /**
     * Returns true when some child of the Downloads app folder has a name containing the title
     * (lowercased, spaces turned to underscores) and lists at least one entry. For example, the
     * title "Big City" becomes "big_city", so a folder named "big_city_v2" that holds files
     * matches.
     */
    fun checkExistingFiles(title: String): Boolean {
        val dir = File(folderPath())
        val files = dir.listFiles()
        val folderName = title.replace(" ", "_").lowercase()

        if (dir.exists()) {
            for (file in files!!) {
                val mapsFile = file.listFiles()

                if (file.name.contains(folderName)) {
                    if (mapsFile != null){
                        if (mapsFile.isNotEmpty()) return true
                    }
                }
            }
        }

        return false
    }

    @Throws(IOException::class)
    fun unzip(context: Context, zipFile: File, destDirectory: String, isDownload: Boolean) {

        // Only the extension is checked here; ZipFile below still throws on a file that is not a
        // valid archive.
        if (!zipFile.name.endsWith(".zip")) throw IOException("This is not a zip file!")

        ZipFile(zipFile).use { zf ->
            zf.entries().asSequence().forEach { entry ->
                val name = entry.name.replace(" ", "")
                // Each archive gets its own folder named after the zip, so maps.zip extracts into
                // destDirectory/maps.
                val finalDestDir = destDirectory + File.separator + zipFile.nameWithoutExtension

                zf.getInputStream(entry).use { input ->
                    val dir = File(destDirectory)

                    // Below API 30 (Android 11) entries are written with plain File I/O; from it on
                    // they go through MediaStore and the Android/data tree URI, as the callers
                    // (a relative destDirectory, the tree grant) expect.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

                        if (!dir.exists() && !dir.mkdirs()) throw NoSuchFileException(dir)

                        if (entry.isDirectory) {
                            val file = File(finalDestDir)
                            // Only this entry is skipped when isDownload is false; later entries
                            // are still read.
                            if (!isDownload) return@forEach else file.mkdir()

                        } else {
                            if (!name.contains("__MACOSX")) {
                                File(finalDestDir).mkdirs()
                                // Only the last path segment of the entry is kept, so nested
                                // folders inside the archive are flattened into finalDestDir.
                                extractFile(input, finalDestDir + File.separator + File(name).name)
                                downloadedFiles.add(name)
                            }
                        }

                    } else {
                        // Takes the last segment of the raw entry name, so nested folders are
                        // flattened here too.
                        val filename = File(entry.name).name

                        // Folder entries and names containing "._" are skipped; later entries are
                        // still read.
                        if (entry.isDirectory || filename.contains("._") || filename.contains("_._")) return@forEach
                            // In this mode the file goes straight into destDirectory under
                            // Downloads and is then copied into the Maps folder. The Downloads
                            // copy is deleted only if that copy returned true.
                            if (!isDownload) {
                                copyApi32(context, input, replaceChars(filename), destDirectory)

                                if (copyInGame(context, replaceChars(filename), destDirectory)) {
                                    deleteResource(filename)
                                }

                            } else copyApi32(context, input, replaceChars(filename), finalDestDir)
                    }

                }
            }
        }
    }

    /**
     * Copies the stream to the path in BUFFER_SIZE chunks; use closes the output, and the input is
     * closed by the caller's use block in unzip.
     */
    private fun extractFile(inputStream: InputStream, destFilePath: String) {
        val bos = BufferedOutputStream(FileOutputStream(destFilePath))
        val bytesIn = ByteArray(BUFFER_SIZE)
        var read: Int

        bos.use {
            while (inputStream.read(bytesIn).also { read = it } != -1) {
                bos.write(bytesIn, 0, read)
            }
        }
    }

    @Throws(IOException::class)
    fun copyApi32(context: Context, inputStream: InputStream, fileName: String, targetDir: String) {
        // Names containing __MACOSX are dropped without writing anything.
        if (fileName.contains("__MACOSX")) return

        val contentFile = ContentValues()
        contentFile.put(MediaStore.MediaColumns.DISPLAY_NAME, replaceChars(fileName))
        contentFile.put(MediaStore.MediaColumns.MIME_TYPE, "file/*")
        // RELATIVE_PATH puts the file under Downloads/targetDir, so targetDir is taken as a
        // relative path; copyInGame later rebuilds this same location on disk.
        contentFile.put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_DOWNLOADS}${File.separator}${targetDir}")
        val contentUri = MediaStore.Files.getContentUri("external")
        val contentResolver = context.contentResolver
        // If MediaStore returns no URI or no stream, the method returns without writing; readBytes
        // loads the whole entry into memory before the write.
        contentResolver.insert(contentUri, contentFile).also { uri ->
            if (uri != null) {
                contentResolver.openOutputStream(uri)?.use {
                    it.write(inputStream.readBytes())
                    it.flush()
                }
            }
        }
    }

    /**
     * Reads the file that copyApi32 wrote under Downloads/destinationPath on the first storage
     * volume and writes it into files/Maps of the Android/data tree named in AppConst. It returns
     * false when any step throws, for example when the files or Maps folder is not found.
     */
    private fun copyInGame(context: Context, filename: String, destinationPath: String): Boolean {
        val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
        val contentResolver = context.contentResolver
        val volumes = storageManager.storageVolumes
        val primaryRoot = volumes[0].directory!!
        val sourceFile = "${primaryRoot.path}${File.separator}${Environment.DIRECTORY_DOWNLOADS}${File.separator}${destinationPath}${File.separator}${replaceChars(filename)}"
        val inputFile = File(sourceFile)
        val gameData = DocumentFile.fromTreeUri(
            context, DocumentsContract.buildTreeDocumentUri(
                AppConst.EXTERNAL_STORAGE_PROVIDER_AUTHORITY,
                AppConst.ANDROID_DOCID
            )
        )

        try {
            val fileInputStream = inputFile.inputStream()
            val parentFile = gameData!!.findFile("files")!!.findFile("Maps")!!
            // A file that already has the name is deleted first, so the new copy replaces it
            // instead of sitting beside it under another name.
            parentFile.findFile(replaceChars(filename))?.delete()
            val destFile = parentFile.createFile("file/*", replaceChars(filename))!!

            val fileOutputStream = contentResolver.openOutputStream(destFile.uri)!!

            val buffer = ByteArray(1024)
            var length: Int

            while (fileInputStream.read(buffer).also { length = it } != -1)
                fileOutputStream.write(buffer, 0, length)

            fileInputStream.close()
            fileOutputStream.flush()
            fileOutputStream.close()

            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Reads the whole stream into memory and returns it as text in the platform default charset.
     * An IOException during reading is swallowed, so the result is whatever was read before it,
     * and the finally block closes both streams.
     */
    fun readRawFile(`in`: InputStream): String {
        val out = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        try {
            var read = `in`.read(buffer)
            while (read != -1) {
                out.write(buffer, 0, read)
                read = `in`.read(buffer)
            }
        } catch (ignored: IOException) {
        } finally {
            try {
                out.close()
                `in`.close()
            } catch (ignored: IOException) {
            }
        }

        return out.toString()
    }

    // Strips every reserved character, recursing until none is left
    fun replaceChars(chars: String): String {
        // Example: "my map!.zip" loses the space, the recursive call then removes "!", and the
        // result is "mymap.zip"; dots are kept.
        var finished = chars
        ReservedList.forEach {
            if (finished.contains(it)) {
                finished = finished.replace(it, "")
                finished = replaceChars(finished)

            } else if (it == ReservedList.last()) return finished
        }

        return finished
    }

    /**
     * Deletes each top-level entry in PACKAGE_DOWNLOAD whose name contains the cleaned filename or
     * contains "._". For example, filename "map 1.bin" removes both "map1.bin" and "oldmap1.bin".
     */
    private fun deleteResource(filename: String) {
        val resources = File(PACKAGE_DOWNLOAD).listFiles()

        resources!!.forEach { file ->
            val filePath = file.name

            if (filePath.contains(replaceChars(filename)) || filePath.contains("._") || filePath.contains("_._"))
                file.delete()
        }
    }

}
