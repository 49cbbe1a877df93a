/*
 * Stores images as files in one cache directory, one file per key. Each file name is the key
 * passed through URLEncoder.encode, so a URL containing slashes maps to a single flat name. Writes
 * come in through putBytes or putStream, and reads go through contains, getBitmap and
 * getScaledBitmap; getScaledBitmap decodes at a reduced sample size computed by
 * calculateSampleSize. Read failures return null and write failures are not reported to the
 * caller.
 */
package com.selvavik.hotel.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;

/**
 * The file image cache
 * 
 *
 */
public final class FileImageCache implements ImageCache
{
    private String  cacheDir;

    /**
     * 创建一个图片缓存。
     */
    public FileImageCache()
    {
        // The default location is hotelmanager/cache under the external storage root.
        cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hotelmanager/cache";
        createDir(cacheDir);
    }

    /**
     * 使用指定目录创建一个图片缓存。
     * 
     * @param dir : 缓存目录
     */
    public FileImageCache(String dir)
    {
        createDir(dir);
    }

    /**
     * Sets cacheDir before trying to create anything, so the field holds the path even when
     * creation fails. The empty .nomedia file keeps Android's media scanner from indexing the
     * cached images.
     */
    private void createDir(String dir)
    {
        try
        {
            cacheDir = dir;
            File dirPath = new File(cacheDir);
            if (!dirPath.exists())
            {
                dirPath.mkdirs();
            }

            File nofile = new File(dirPath, ".nomedia");
            if (!nofile.exists())
            {
                nofile.createNewFile();
            }
        }
        catch (Exception e)
        {
            // 创建目录失败时忽略
        }

    }

    @Override
    public final boolean contains(String key)
    {
        // The same URLEncoder.encode mapping must be used here as in the write methods, or lookups
        // miss files that exist.
        return cacheDir != null && new File(cacheDir, URLEncoder.encode(key)).exists();
    }

    @Override
    public final Bitmap getBitmap(String url)
    {
        Bitmap bitmap = null;

        if (cacheDir != null)
        {
            try
            {
                File file = new File(cacheDir, URLEncoder.encode(url));
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
            catch (Exception e)
            {
                // 读取失败时返回 null
            }
        }

        return bitmap;
    }

    @Override
    public final Bitmap getScaledBitmap(String url, int width, int height)
    {
        Bitmap bitmap = null;
        // A zero width or height means no scaling, so the whole image is decoded. Negative sizes
        // pass the contains check but leave options null, which also decodes at full size.
        if(width==0 || height==0)
        {
            bitmap = getBitmap(url);
        }
        else if(TextUtils.isEmpty(url) == false && contains(url))
        {
            String path = cacheDir + File.separator + URLEncoder.encode(url);
            BitmapFactory.Options options = null;
            if (width > 0 && height > 0)
            {
                options = new BitmapFactory.Options();
                // The first pass reads only the image dimensions into options, without allocating
                // pixels. The second pass below decodes with the computed sample size.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                options.inSampleSize = calculateSampleSize(options, Math
                        .min(width, height), width * height);
                options.inJustDecodeBounds = false;
                options.inInputShareable = true;
                options.inPurgeable = true;
            }
            try
            {
                bitmap = BitmapFactory.decodeFile(path, options);
            }
            catch (OutOfMemoryError e)
            {
                // Out of memory is caught, so a huge image yields null instead of crashing the
                // caller.
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    public final void remove(String url)
    {
        if (cacheDir != null)
        {
            File tmp = new File(cacheDir, URLEncoder.encode(url));
            if (tmp.exists())
            {
                tmp.delete();
            }
        }
    }

    @Override
    public final void putBytes(String url, byte[] data)
    {
        if (cacheDir != null)
        {
            BufferedOutputStream bos = null;
            try
            {
                // Writes the whole array in one call. Any failure is ignored, and the stream is
                // closed in finally.
                String path = cacheDir + File.separator + URLEncoder.encode(url);
                bos = new BufferedOutputStream(new FileOutputStream(path));
                bos.write(data);
                bos.flush();
            }
            catch (Exception e)
            {
                // 保存失败时忽略
            }
            finally
            {
                if (bos != null)
                {
                    try
                    {
                        bos.close();
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        }
    }

    @Override
    public final void putStream(String url, InputStream stream)
    {
        if (cacheDir != null && stream != null)
        {
            // Only read is called on the wrapper, and read passes straight through to the source.
            // The caller's stream is closed along with it in finally.
            InputStream input = new SkippingInputStream(stream);

            byte[] buff = new byte[1024 * 4];
            String path = cacheDir + File.separator + URLEncoder.encode(url);
            BufferedOutputStream bos = null;
            try
            {
                bos = new BufferedOutputStream(new FileOutputStream(path));
                int n;
                while ((n = input.read(buff)) != -1)
                {
                    bos.write(buff, 0, n);
                }
            }
            catch (Exception e)
            {
                // A read or write failure deletes the partial file, so a later contains call won't
                // report a broken image.
                remove(url);
            }
            finally
            {
                try
                {
                    input.close();
                    if (bos != null)
                    {
                        bos.close();
                    }
                }
                catch (Exception e)
                {
                }
            }
        }
    }

    /**
     * Returns a decoder sample size from the source dimensions held in options. initialSize is the
     * smallest factor that brings the pixel count under maxNumOfPixels. lowerBound is the largest
     * factor that keeps both sides at least minSideLength. A value of -1 disables either limit.
     * Example: a 2000x1500 image for a 200x100 target gives initialSize ceil(sqrt(3000000/20000))
     * = 13 and lowerBound min(20, 15) = 15, so roundedSize is 15.
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels)
    {
        int initialSize;
        int roundedSize;
        double h, w;
        w = options.outWidth;
        h = options.outHeight;

        if (maxNumOfPixels == -1)
        {
            initialSize = 1;
        }
        else
        {
            initialSize = (int) Math.ceil(Math.sqrt((w * h) / maxNumOfPixels));
        }
        int lowerBound;
        if (minSideLength == -1)
        {
            lowerBound = 128;
        }
        else
        {
            lowerBound = (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        }

        if (lowerBound >= initialSize)
        {
            if (maxNumOfPixels == -1 && minSideLength == -1)
            {
                roundedSize = 1;
            }
            else if (minSideLength != -1)
            {
                roundedSize = lowerBound;
            }
            else
            {
                roundedSize = initialSize;
            }
        }
        else
        {
            roundedSize = initialSize;
        }

        int sampleSize;
        // Up to 8, the size rounds up to a power of two, so 3 becomes 4. Above 8 it rounds up to a
        // multiple of 8, so 15 becomes 16.
        if (roundedSize <= 8)
        {
            sampleSize = 1;
            while (sampleSize < roundedSize)
            {
                sampleSize <<= 1;
            }
        }
        else
        {
            sampleSize = (roundedSize + 7) / 8 * 8;
        }

        return sampleSize;
    }
}
