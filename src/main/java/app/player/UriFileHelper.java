/*
 * Resolves a content Uri to a filesystem path. getPath reads the DATA and DISPLAY_NAME columns of
 * the first row and returns DATA when it is set; otherwise copyToCache writes the content into the
 * app's cache directory and that copy's path is returned. Errors are printed and getPath then
 * returns filePath, which is null unless DATA was already read.
 */
package app.player;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UriFileHelper {
        public static String getPath(Context context, final Uri uri,String selection,String[] selectionArgs) {
            String filePath = null;
            try {
                // selection and selectionArgs go straight into the query and may be null to match
                // every row.
                Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DISPLAY_NAME}, selection, selectionArgs, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            // getColumnIndex gives -1 when the provider has no DATA column, which
                            // leaves filePath null so the copy branch runs.
                            if(columnIndex > -1) filePath = cursor.getString(columnIndex);
                            if (filePath != null) {
                                String result = cursor.getString(columnIndex);
                                cursor.close();
                                return result;
                            }
                            // No direct path available: copy the content into the cache directory
                            String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                            // If DISPLAY_NAME is missing or the copy fails, the inner catch closes
                            // the cursor and the outer one prints the error, so null is returned.
                            String absolutePath = copyToCache(context,name,uri).getAbsolutePath();
                            cursor.close();
                            return absolutePath;

                        }
                    } catch (Throwable t) {
                        cursor.close();
                        throw t;
                    }
                }
                // Reached when moveToFirst found no row, so the result is null.
                if(cursor != null)
                    cursor.close();
            } catch(Throwable t) {
                t.printStackTrace();
            }

            return filePath;
        }
        /**
         * Copies the Uri's bytes into a cache file named after the last segment of name and
         * overwrites any file of that name; failures are rethrown unchecked.
         */
        public static File copyToCache(final Context context,String name,Uri uri) {

            File externalCacheDir = new File(context.getCacheDir() + "/react-native-image-crop-picker");

            // Create the storage directory if it does not exist
            externalCacheDir.mkdir();

            // lastIndexOf gives -1 when there is no slash, so the whole name is kept; "a/b.mp4"
            // becomes "b.mp4".
            File pdfFile = new File(externalCacheDir, name.substring(name.lastIndexOf('/') + 1));

            try {
                OutputStream pdfOut = new FileOutputStream(pdfFile);
                // Transfer bytes from the inputfile to the outputfile
                byte[] buffer = new byte[8192];
                int length;

                InputStream myInput = context.getContentResolver().openInputStream(uri);
                // Copies up to 8192 bytes per pass and stops when read returns -1 at end of
                // stream.
                while ((length = myInput.read(buffer, 0, buffer.length)) > 0) {
                    pdfOut.write(buffer, 0, length);
                    pdfOut.flush();
                }
                pdfOut.close();
                myInput.close();
            } catch (Exception e)   {
                // A failed copy is no file to play: getPath prints it and returns null.
                throw new RuntimeException(e);
            }

            return pdfFile;
        }

    }
