/*
 * Asks a list of image header parsers, in order, for an image's type or orientation, returning the
 * first answer that is not the unknown value. Both methods wrap a stream without mark support in a
 * pooled buffered stream, mark it once, and reset after each parser, so every parser starts from
 * the same bytes.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

/**
 * Utility class for running {@link ImageHeaderParser}s
 */
public final class d_2 {

    /**
     * A null stream returns UNKNOWN without asking any parser, and an empty parser list also ends
     * in UNKNOWN.
     */
    public static ImageHeaderParser.ImageType b(List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool) throws IOException {
        if (is == null)
            return ImageHeaderParser.ImageType.UNKNOWN;

        if (!is.markSupported())
            is = new RecyclableBufferedInputStream(is, byteArrayPool);

        // Let each parser read up to 5 MiB before the stream is reset
        is.mark(5242880);
        for (int i = 0, size = parsers.size(); i < size; i++) {
            final ImageHeaderParser parser = parsers.get(i);
            try {
                final ImageHeaderParser.ImageType imageType = parser.getType(is);
                if (imageType != ImageHeaderParser.ImageType.UNKNOWN)
                    return imageType;
            } finally {
                // Runs whether the parser returns or throws, so the caller's stream is left at the
                // mark; reading past the mark limit can make this reset fail.
                is.reset();
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Same walk as b, with -1 meaning unknown; e.g. parsers answering -1 then 6 return 6 and later
     * parsers are never asked.
     */
    public static int a(List<ImageHeaderParser> parsers, InputStream is,
                                           ArrayPool byteArrayPool) throws IOException {
        if (is == null)
            return -1;

        if (!is.markSupported())
            is = new RecyclableBufferedInputStream(is, byteArrayPool);

        // Let each parser read up to 5 MiB before the stream is reset
        is.mark(5242880);
        for (int i = 0, size = parsers.size(); i < size; i++) {
            final ImageHeaderParser parser = parsers.get(i);
            try {
                final int orientation = parser.getOrientation(is, byteArrayPool);
                if (orientation != -1)
                    return orientation;
            } finally {
                is.reset();
            }
        }
        return -1;
    }
}
