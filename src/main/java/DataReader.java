/*
 * Reads entries out of packed archives, either a resource opened by name or a byte array already
 * in memory, and returns them as bytes, strings, numbers or images. Both sources share one layout:
 * a skipped 4-byte field, a little-endian 4-byte entry count, then one 4-byte start offset per
 * entry. Each entry runs to the next entry's offset, and the last one runs to the end of the data.
 * getByte and getImage pass the raw bytes through GZIP.inflate, while getString, getInt and
 * getLong use them as stored. A negative ID yields null or -1 before anything is read.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public class DataReader {

    /**
     * These are names for callers to pass as barName; getResourceAsStream resolves a name without
     * a leading slash relative to this class's package.
     */
    public static final String SAVEFILE = "s";
    public static final String IMAGESET = "image";
    public static final String SCRIPTSET = "Script";
    public static final String SPRITESET = "spr";
    public static final String SOUNDSET = "sound";
    public static final String MAPDATASET = "mapdata";

    public static final String DBFILE = "dball";
    public static final String IMAGESET_MAP = "ImageMap";
    public static final String IMAGESET_NPC = "ImageNpc";
    public static final String IMAGESET_MONSTER = "ImageMonster";
    /**
     * Constant true, so getByte and getImage always inflate what they read.
     */
    private static final boolean bNeedGzip = true;

    /**
     * Reads only from the named resource, never from memory; a missing entry or any exception
     * during inflation gives null.
     */
    public byte[] getByte(String barName, int ID) {
        byte[] temp = null;
        if (ID < 0)
            return null;
        temp = getBytesFromBar(barName, ID);
        if (temp == null) {
            return null;
        }
        if(bNeedGzip) {
            try {
                temp = GZIP.inflate(temp);
            } catch (Exception e) {
                return null;
            }
        }
        return temp;
    }

    /**
     * When content is given, it is an in-memory archive searched instead of the named resource;
     * the bytes are decoded with the platform default charset and trimmed of surrounding
     * whitespace.
     */
    public String getString(String barName, int ID, byte[] content) {
        String result = null;
        byte[] temp = null;
        if (ID < 0)
            return null;
        if (content == null) {
            temp = getBytesFromBar(barName, ID);
        }
        else {
            temp = getBytesFrombytes(content, ID);
        }
        result = new String(temp).trim();
        return result;
    }

    /**
     * Only the first four bytes of the entry are used, as a little-endian int.
     */
    public int getInt(String barName, int ID, byte[] content) {
        byte[] temp = null;
        if (ID < 0)
            return -1;
        if (content == null) {
            temp = getBytesFromBar(barName, ID);
        }
        else {
            temp = getBytesFrombytes(content, ID);
        }
        return bytesToint(temp, 0, 4);
    }

    /**
     * Goes through bytesTolong, which treats the four bytes as unsigned, so FF FF FF FF gives
     * 4294967295 rather than -1.
     */
    public long getLong(String barName, int ID, byte[] content) {
        byte[] temp = null;
        if (ID < 0)
            return -1;
        if (content == null) {
            temp = getBytesFromBar(barName, ID);
        }
        else {
            temp = getBytesFrombytes(content, ID);
        }
        return bytesTolong(temp, 0, 4);
    }

    /**
     * A failed resource read leaves temp null, and a failed inflate prints the trace and nulls it,
     * so both end in a null image rather than an exception; Image.createImage still throws if the
     * bytes are not a decodable image.
     */
    public Image getImage(String barName, int ID, byte[] content) {
        Image img = null;
        byte[] temp = null;
        if (ID < 0)
            return null;
        if (content == null) {
            try {
                temp = getBytesFromBar(barName, ID);
            } catch (Exception e) {
            }
        }
        else {
            temp = getBytesFrombytes(content, ID);
        }
        if(bNeedGzip && temp != null) {
            try {
                temp = GZIP.inflate(temp);
            } catch (IOException e) {
                e.printStackTrace();
                temp = null;
            }
        }
        if (temp != null) {
            img = Image.createImage(temp, 0, temp.length);
        }
        return img;
    }

    /**
     * With a count of 3, offsets 20, 50 and 80, and a 100-byte array, ID 1 copies bytes 50 to 79
     * (30 bytes), and ID 2, the last, copies 80 to 99 (20 bytes).
     */
    private byte[] getBytesFrombytes(byte[] bar, int ID) {
        if (bar == null)
            return null;
        if (ID < 0)
            return null;
        int barlength = bar.length;
        int filecount = 0;
        int start = 0;
        int end = 0;
        byte[] content = null;
        byte[] temp = new byte[4];
        // Bytes 0-3 are never read; the count sits at offset 4 and the offset table starts at 8.
        System.arraycopy(bar, 4, temp, 0, 4);
        filecount = bytesToint(temp, 0, 4);

        if (ID >= filecount) {
            return null;
        }
        else if (ID == filecount - 1) {
            System.arraycopy(bar, 8 + ID * 4, temp, 0, 4);
            start = bytesToint(temp, 0, 4);
            content = new byte[barlength - start];

            System.arraycopy(bar, start, content, 0,
                             barlength - start);
            return content;
        }

        else if (ID < filecount - 1) {
            System.arraycopy(bar, 8 + ID * 4, temp, 0, 4);
            start = bytesToint(temp, 0, 4);
            System.arraycopy(bar, 8 + (ID + 1) * 4, temp, 0, 4);
            end = bytesToint(temp, 0, 4);
            content = new byte[end - start];
            System.arraycopy(bar, start, content, 0, end - start);
            return content;
        }

        return null;
    }

    /**
     * Walks the stream forward only: header, then the offset entries, then a skip to the entry
     * start. Every skip is computed from how many bytes have already been consumed.
     */
    private byte[] getBytesFromBar(String barName, int ID) {
        if (ID < 0)
            return null;
        if (barName == null)
            return null;
        byte[] content = null;
        int filecount = 0;
        int start = 0;
        int end = 0;
        int length = 0;
        InputStream in = null;
        try {
            in = this.getClass().getResourceAsStream(barName);
            DataInputStream dataInputStream = new DataInputStream(in);

            // available() is taken before any read and used as the end of the last entry, so the
            // archive's total size must come from it.
            length = in.available();
            in.skip(4);
            byte[] temp = new byte[4];
            in.read(temp);
            filecount = bytesToint(temp, 0, 4);

            if (ID >= filecount) {
                return null;
            }
            else if (ID == filecount - 1) {
                // After the count the stream is at 8; skipping ID*4 and reading one offset leaves
                // it at 12 + ID*4, which the skip below subtracts from start.
                in.skip(ID * 4);
                in.read(temp);
                start = bytesToint(temp, 0, 4);
                end = length;
                content = new byte[end - start];

                in.skip(start - (8 + ID * 4 + 4));

                // readFully throws if the stream ends early; the catch turns that into null.
                dataInputStream.readFully(content);
                return content;
            }

            else if (ID < filecount - 1) {
            	 if(ID >= filecount - 1){
                     return null;
                 }
                 // Reads two consecutive offsets, leaving the stream at 16 + ID*4, which is why
                 // that amount is subtracted before the skip to start.
                 in.skip(ID * 4);
                 in.read(temp);
                 start = bytesToint(temp, 0, 4);
                 in.read( temp );
                 end = bytesToint(temp, 0, 4);
                 content = new byte[end - start];
                 dataInputStream.skipBytes(start - ID *4-16 );
                 dataInputStream.readFully(content);
                 return content;
            }

            return null;

        }
        catch (Exception e) {
            return null;
        }
        finally {

            // The stream is closed on every return path, including the early nulls inside the try.
            if (in != null) {
                try {
                    in.close();
                    in = null;
                }
                catch (IOException e) {
                }

            }

        }
    }
    /**
     * Uses the same layout and walk as getBytesFromBar, but reads the entry with a single
     * InputStream.read call instead of DataInputStream.readFully.
     */
    private byte[] getBytesFromBar2(String barName, int ID) {
        if (ID < 0)
            return null;
        if (barName == null)
            return null;
        byte[] content = null;
        int filecount = 0;
        int start = 0;
        int end = 0;
        int length = 0;
        InputStream in = null;
        try {
            in = this.getClass().getResourceAsStream(barName);

            length = in.available();
            in.skip(4);
            byte[] temp = new byte[4];
            in.read(temp);
            filecount = bytesToint(temp, 0, 4);

            if (ID >= filecount) {
                return null;
            }
            else if (ID == filecount - 1) {
                in.skip(ID * 4);
                in.read(temp);
                start = bytesToint(temp, 0, 4);
                end = length;
                content = new byte[end - start];

                in.skip(start - (8 + ID * 4 + 4));

                in.read(content);
                return content;
            }

            else if (ID < filecount - 1) {
            	 if(ID >= filecount - 1){
                     return null;
                 }
                 in.skip(ID * 4);
                 in.read(temp);
                 start = bytesToint(temp, 0, 4);
                 in.read( temp );
                 end = bytesToint(temp, 0, 4);
                 content = new byte[end - start];
                 in.skip(start - ID *4-16 );
                 in.read(content);
                 return content;
            }

            return null;

        }
        catch (Exception e) {
            return null;
        }
        finally {

            if (in != null) {
                try {
                    in.close();
                    in = null;
                }
                catch (IOException e) {
                }

            }

        }
    }


    /**
     * Builds an unsigned little-endian value from up to four bytes by multiplying each byte by 1,
     * 256, 65536 or 16777216; more than four bytes gives 0.
     */
    private static long bytesTolong(byte[] temp, int position, int Num) {
        if (temp == null )
            return 0;
        if (Num > 4)
            return 0;
        if (Num > temp.length) {
            Num = temp.length;
        }

        int[] shiftTable = new int[]{
            1, 0x100, 0x10000, 0x1000000
        };

        if (temp == null) {
            return 0;
        }

        long long_temp = 0;

        int j = 0;
        for (int i = 0; i < Num; i++) {
            // A zero byte adds nothing, so skipping it leaves the sum unchanged; j still advances
            // so later bytes keep their weight.
            if ( temp[i + position] != 0 ) {
                long_temp += (long) signedBytTounsignedByte(temp[i + position]) *
                    shiftTable[j];
            }
            j++;

        }

        return long_temp;
    }

    /**
     * Little-endian: bytes 10 02 00 00 give 0x0210 = 528; Num is capped at the array length, and
     * values above four give 0.
     */
    public static int bytesToint(byte[] temp, int Positon, int Num) {
        if (temp == null)
            return 0;
        if (Num > 4)
            return 0;
        if (Num > temp.length) {
            Num = temp.length;
        }


        int int_temp = 0;
        for (int i = 0; i < Num; i++) {
            int byteValue = signedBytTounsignedByte
                (temp[i + Positon]);
            // The fourth byte is shifted into the sign bit, so a top byte of 0x80 or more gives a
            // negative int, unlike bytesTolong.
            int_temp = int_temp | byteValue << (i * 8);
        }

        return int_temp;
    }

    /**
     * Maps a signed byte value to 0-255 by adding 256 to negatives, e.g. -1 becomes 255 and -128
     * becomes 128.
     */
    public static int signedBytTounsignedByte(int intValue) {

        if (intValue < 0) {

            int tempIntValue = 256 + intValue;

            return tempIntValue;
        }

        return intValue;
    }

    /**
     * Does the same mapping as signedBytTounsignedByte, but takes a byte instead of an int.
     */
    public static int signedBytTounsignedByte2(byte intValue) {

        if (intValue < 0) {

            int tempIntValue = 256 + intValue;

            return tempIntValue;
        }

        return intValue;
    }
}
